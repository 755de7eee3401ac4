/*
 * Yields the Retrofit client that AppModule.providesApiLogsRetrofit builds from a Context. get
 * resolves the Context Provider and then delegates to the static proxy, which calls the module.
 */
package com.zaldator.google.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvidesApiLogsRetrofitFactory implements Factory<Retrofit> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvidesApiLogsRetrofitFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Retrofit get() {
    // A new Context lookup and a new module call happen on every get, because nothing is stored
    // between calls.
    return proxyProvidesApiLogsRetrofit(module, contextProvider.get());
  }

  public static AppModule_ProvidesApiLogsRetrofitFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvidesApiLogsRetrofitFactory(module, contextProvider);
  }

  public static Retrofit proxyProvidesApiLogsRetrofit(AppModule instance, Context context) {
    // Throws a NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(instance.providesApiLogsRetrofit(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
