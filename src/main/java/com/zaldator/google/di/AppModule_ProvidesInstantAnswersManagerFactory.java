/*
 * Builds an InstantAnswersManager from a network provider, prefs and an IMySecureComProvider by
 * calling AppModule.providesInstantAnswersManager. The module and three Providers are final fields
 * set at construction. Each get resolves the Providers in argument order and hands the values to
 * the static proxy, which invokes the module and throws if the result is null. Because the proxy
 * is static and public, the same module call can also be made with plain objects and no factory
 * instance.
 */
package com.zaldator.google.di;

import com.zaldator.google.domain.instantanswer.InstantAnswersManager;
import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.network.videocalls.IMySecureComProvider;
import com.zaldator.google.prefs.IPrefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesInstantAnswersManagerFactory implements Factory<InstantAnswersManager> {
  private final AppModule module;

  private final Provider<INetworkProvider> networkProvider;

  private final Provider<IPrefs> prefsProvider;

  /**
   * The third dependency, passed last to the module method.
   */
  private final Provider<IMySecureComProvider> mySecureComProvider;

  public AppModule_ProvidesInstantAnswersManagerFactory(AppModule module,
      Provider<INetworkProvider> networkProvider, Provider<IPrefs> prefsProvider,
      Provider<IMySecureComProvider> mySecureComProvider) {
    this.module = module;
    this.networkProvider = networkProvider;
    this.prefsProvider = prefsProvider;
    this.mySecureComProvider = mySecureComProvider;
  }

  @Override
  public InstantAnswersManager get() {
    // Network provider, prefs and the secure-com provider are resolved in this order on every
    // call.
    return proxyProvidesInstantAnswersManager(module, networkProvider.get(), prefsProvider.get(),
        mySecureComProvider.get());
  }

  public static AppModule_ProvidesInstantAnswersManagerFactory create(AppModule module,
      Provider<INetworkProvider> networkProvider, Provider<IPrefs> prefsProvider,
      Provider<IMySecureComProvider> mySecureComProvider) {
    return new AppModule_ProvidesInstantAnswersManagerFactory(module, networkProvider,
        prefsProvider, mySecureComProvider);
  }

  public static InstantAnswersManager proxyProvidesInstantAnswersManager(AppModule instance,
      INetworkProvider networkProvider, IPrefs prefs, IMySecureComProvider mySecureComProvider) {
    // A null manager from the module is turned into a NullPointerException with this message
    // instead of being returned.
    return Preconditions.checkNotNull(instance.providesInstantAnswersManager(networkProvider, prefs, mySecureComProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
