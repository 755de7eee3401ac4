/*
 * Supplies an IMySecureComProvider by passing a Retrofit and an IPrefs to
 * AppModule.providesVideoCallsNetworkProvider. Both Providers are held from construction and
 * queried only when get() runs, the Retrofit first. The static proxy makes the module call and
 * turns a null return into a NullPointerException with a fixed message.
 */
package com.zaldator.google.di;

import com.zaldator.google.network.videocalls.IMySecureComProvider;
import com.zaldator.google.prefs.IPrefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvidesVideoCallsNetworkProviderFactory implements Factory<IMySecureComProvider> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<IPrefs> prefsProvider;

  public AppModule_ProvidesVideoCallsNetworkProviderFactory(AppModule module,
      Provider<Retrofit> retrofitProvider, Provider<IPrefs> prefsProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public IMySecureComProvider get() {
    return proxyProvidesVideoCallsNetworkProvider(module, retrofitProvider.get(),
        prefsProvider.get());
  }

  public static AppModule_ProvidesVideoCallsNetworkProviderFactory create(AppModule module,
      Provider<Retrofit> retrofitProvider, Provider<IPrefs> prefsProvider) {
    return new AppModule_ProvidesVideoCallsNetworkProviderFactory(module, retrofitProvider,
        prefsProvider);
  }

  public static IMySecureComProvider proxyProvidesVideoCallsNetworkProvider(AppModule instance,
      Retrofit retrofit, IPrefs prefs) {
    // Can be called without a factory when the module and both arguments are already at hand; the
    // null check still applies.
    return Preconditions.checkNotNull(instance.providesVideoCallsNetworkProvider(retrofit, prefs), "Cannot return null from a non-@Nullable @Provides method");
  }
}
