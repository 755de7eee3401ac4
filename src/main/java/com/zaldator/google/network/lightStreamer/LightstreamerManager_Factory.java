/*
 * Dagger factory that builds a LightstreamerManager from two string providers, one for the
 * Lightstreamer URL and one for the adapter.
 */
package com.zaldator.google.network.lightStreamer;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LightstreamerManager_Factory implements Factory<LightstreamerManager> {
  private final Provider<String> lsUrlProvider;

  private final Provider<String> lsAdapterProvider;

  public LightstreamerManager_Factory(Provider<String> lsUrlProvider,
      Provider<String> lsAdapterProvider) {
    this.lsUrlProvider = lsUrlProvider;
    this.lsAdapterProvider = lsAdapterProvider;
  }

  @Override
  public LightstreamerManager get() {
    // Each call reads both providers again and constructs a new manager, so this factory never
    // caches a manager itself; the URL is passed first, then the adapter.
    return newLightstreamerManager(lsUrlProvider.get(), lsAdapterProvider.get());
  }

  public static LightstreamerManager_Factory create(Provider<String> lsUrlProvider,
      Provider<String> lsAdapterProvider) {
    return new LightstreamerManager_Factory(lsUrlProvider, lsAdapterProvider);
  }

  public static LightstreamerManager newLightstreamerManager(String lsUrl, String lsAdapter) {
    return new LightstreamerManager(lsUrl, lsAdapter);
  }
}
