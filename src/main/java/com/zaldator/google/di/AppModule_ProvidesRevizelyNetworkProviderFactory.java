/*
 * Supplies an IRevizelyProvider by passing a Retrofit and an IPrefs to
 * AppModule.providesRevizelyNetworkProvider. Both Providers are stored at construction and queried
 * only when get() runs, the Retrofit first and the preferences second. The static proxy calls the
 * module method and throws a NullPointerException with its message if the module returns null.
 */
package com.zaldator.google.di;

import com.zaldator.google.network.revizely.IRevizelyProvider;
import com.zaldator.google.prefs.IPrefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvidesRevizelyNetworkProviderFactory implements Factory<IRevizelyProvider> {
  private final AppModule module;

  /**
   * Supplies the Retrofit handed to the module. The Retrofit bound to it is chosen by the wiring
   * code that calls create() or the constructor.
   */
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<IPrefs> prefsProvider;

  public AppModule_ProvidesRevizelyNetworkProviderFactory(AppModule module,
      Provider<Retrofit> retrofitProvider, Provider<IPrefs> prefsProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public IRevizelyProvider get() {
    return proxyProvidesRevizelyNetworkProvider(module, retrofitProvider.get(),
        prefsProvider.get());
  }

  public static AppModule_ProvidesRevizelyNetworkProviderFactory create(AppModule module,
      Provider<Retrofit> retrofitProvider, Provider<IPrefs> prefsProvider) {
    return new AppModule_ProvidesRevizelyNetworkProviderFactory(module, retrofitProvider,
        prefsProvider);
  }

  public static IRevizelyProvider proxyProvidesRevizelyNetworkProvider(AppModule instance,
      Retrofit retrofit, IPrefs prefs) {
    return Preconditions.checkNotNull(instance.providesRevizelyNetworkProvider(retrofit, prefs), "Cannot return null from a non-@Nullable @Provides method");
  }
}
