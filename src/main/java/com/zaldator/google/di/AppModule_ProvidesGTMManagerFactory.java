/*
 * Supplies the IGTMManager from AppModule.providesGTMManager. Because it needs only the module,
 * get goes straight to the static proxy.
 */
package com.zaldator.google.di;

import com.zaldator.google.domain.gtm.IGTMManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesGTMManagerFactory implements Factory<IGTMManager> {
  private final AppModule module;

  public AppModule_ProvidesGTMManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public IGTMManager get() {
    return proxyProvidesGTMManager(module);
  }

  public static AppModule_ProvidesGTMManagerFactory create(AppModule module) {
    return new AppModule_ProvidesGTMManagerFactory(module);
  }

  public static IGTMManager proxyProvidesGTMManager(AppModule instance) {
    // The module is called on every request, and a null return becomes a NullPointerException with
    // this message.
    return Preconditions.checkNotNull(instance.providesGTMManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
