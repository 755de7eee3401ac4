/*
 * Supplies the Lightstreamer adapter String. get() takes the Application from its provider and
 * passes it to the module through the static proxy, which rejects a null result. The proxy can
 * also be called directly with an Application that has already been resolved.
 */
package com.zaldator.google.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LightstreamerModule_ProvideLightstreamerAdapterFactory implements Factory<String> {
  private final LightstreamerModule module;

  private final Provider<Application> applicationProvider;

  public LightstreamerModule_ProvideLightstreamerAdapterFactory(LightstreamerModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Nothing is cached: every call re-runs the module method, so any single-instance behaviour has
   * to come from scoping outside this class.
   */
  @Override
  public String get() {
    return proxyProvideLightstreamerAdapter(module, applicationProvider.get());
  }

  public static LightstreamerModule_ProvideLightstreamerAdapterFactory create(
      LightstreamerModule module, Provider<Application> applicationProvider) {
    return new LightstreamerModule_ProvideLightstreamerAdapterFactory(module, applicationProvider);
  }

  public static String proxyProvideLightstreamerAdapter(LightstreamerModule instance,
      Application application) {
    return Preconditions.checkNotNull(instance.provideLightstreamerAdapter(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
