/*
 * Produces the LightstreamerManager. get() resolves the URL String and the adapter String from
 * their providers and hands both to the module's provide method through the static proxy. The
 * proxy turns a null result into a NullPointerException with the message shown. create only wraps
 * the constructor.
 */
package com.zaldator.google.di;

import com.zaldator.google.network.lightStreamer.LightstreamerManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LightstreamerModule_ProvideLightstreamerManagerFactory implements Factory<LightstreamerManager> {
  private final LightstreamerModule module;

  private final Provider<String> lsUrlProvider;

  private final Provider<String> lsAdapterProvider;

  public LightstreamerModule_ProvideLightstreamerManagerFactory(LightstreamerModule module,
      Provider<String> lsUrlProvider, Provider<String> lsAdapterProvider) {
    this.module = module;
    this.lsUrlProvider = lsUrlProvider;
    this.lsAdapterProvider = lsAdapterProvider;
  }

  @Override
  public LightstreamerManager get() {
    // Both dependencies are plain Strings, so only this argument order keeps the URL and the
    // adapter apart; swapping the providers here or in the constructor would still compile.
    return proxyProvideLightstreamerManager(module, lsUrlProvider.get(), lsAdapterProvider.get());
  }

  public static LightstreamerModule_ProvideLightstreamerManagerFactory create(
      LightstreamerModule module, Provider<String> lsUrlProvider,
      Provider<String> lsAdapterProvider) {
    return new LightstreamerModule_ProvideLightstreamerManagerFactory(module, lsUrlProvider, lsAdapterProvider);
  }

  public static LightstreamerManager proxyProvideLightstreamerManager(LightstreamerModule instance,
      String lsUrl, String lsAdapter) {
    return Preconditions.checkNotNull(instance.provideLightstreamerManager(lsUrl, lsAdapter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
