/*
 * Supplies the Lightstreamer URL String. get() pulls the Application from its provider and passes
 * it to the module through the static proxy, which rejects a null return. create builds the
 * factory, and the proxy can be used directly when the Application is already at hand.
 */
package com.zaldator.google.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LightstreamerModule_ProvideLightstreamerUrlFactory implements Factory<String> {
  private final LightstreamerModule module;

  private final Provider<Application> applicationProvider;

  public LightstreamerModule_ProvideLightstreamerUrlFactory(LightstreamerModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public String get() {
    // A fresh Application is resolved on each call and the module method runs again, so the URL is
    // recomputed every time unless scoping elsewhere keeps a single value.
    return proxyProvideLightstreamerUrl(module, applicationProvider.get());
  }

  public static LightstreamerModule_ProvideLightstreamerUrlFactory create(
      LightstreamerModule module, Provider<Application> applicationProvider) {
    return new LightstreamerModule_ProvideLightstreamerUrlFactory(module, applicationProvider);
  }

  public static String proxyProvideLightstreamerUrl(LightstreamerModule instance,
      Application application) {
    return Preconditions.checkNotNull(instance.provideLightstreamerUrl(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
