/*
 * Exposes the CoroutineScope returned by AppModule.providesCoroutineScope. get calls the static
 * proxy, and the proxy calls the module on every request.
 */
package com.zaldator.google.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

public final class AppModule_ProvidesCoroutineScopeFactory implements Factory<CoroutineScope> {
  private final AppModule module;

  public AppModule_ProvidesCoroutineScopeFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public CoroutineScope get() {
    return proxyProvidesCoroutineScope(module);
  }

  public static AppModule_ProvidesCoroutineScopeFactory create(AppModule module) {
    return new AppModule_ProvidesCoroutineScopeFactory(module);
  }

  public static CoroutineScope proxyProvidesCoroutineScope(AppModule instance) {
    // Whether callers share one scope depends on the module method, because this factory stores
    // nothing. A null result throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesCoroutineScope(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
