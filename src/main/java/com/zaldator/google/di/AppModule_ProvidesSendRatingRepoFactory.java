/*
 * Supplies a SendRatingRepoImpl, a concrete class rather than an interface, by passing an
 * INetworkProvider and an IPrefs to AppModule.providesSendRatingRepo. get() resolves the network
 * provider first and the preferences second. The static proxy then calls the module method and
 * throws a NullPointerException with its message on a null return.
 */
package com.zaldator.google.di;

import com.zaldator.google.fragment.main.home.dynamicStatus.util.SendRatingRepoImpl;
import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.prefs.IPrefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesSendRatingRepoFactory implements Factory<SendRatingRepoImpl> {
  private final AppModule module;

  private final Provider<INetworkProvider> networkProvider;

  private final Provider<IPrefs> prefsProvider;

  public AppModule_ProvidesSendRatingRepoFactory(AppModule module,
      Provider<INetworkProvider> networkProvider, Provider<IPrefs> prefsProvider) {
    this.module = module;
    this.networkProvider = networkProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public SendRatingRepoImpl get() {
    return proxyProvidesSendRatingRepo(module, networkProvider.get(), prefsProvider.get());
  }

  public static AppModule_ProvidesSendRatingRepoFactory create(AppModule module,
      Provider<INetworkProvider> networkProvider, Provider<IPrefs> prefsProvider) {
    // Does the same as calling the constructor, as a static entry point for the wiring code.
    return new AppModule_ProvidesSendRatingRepoFactory(module, networkProvider, prefsProvider);
  }

  public static SendRatingRepoImpl proxyProvidesSendRatingRepo(AppModule instance,
      INetworkProvider networkProvider, IPrefs prefs) {
    return Preconditions.checkNotNull(instance.providesSendRatingRepo(networkProvider, prefs), "Cannot return null from a non-@Nullable @Provides method");
  }
}
