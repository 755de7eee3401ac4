/*
 * Returns the Retrofit built by AppModule.providesRevizelyRetrofit from a Context and an
 * OkHttpClient. Each get() resolves both Providers again and passes them to the static proxy. The
 * proxy calls the module method and throws a NullPointerException if it yields null. The factory
 * stores no Retrofit.
 */
package com.zaldator.google.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AppModule_ProvidesRevizelyRetrofitFactory implements Factory<Retrofit> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  /**
   * The OkHttpClient passed here is whatever the wiring binds to this Provider; this class does
   * not pick among the client factories.
   */
  private final Provider<OkHttpClient> clientProvider;

  public AppModule_ProvidesRevizelyRetrofitFactory(AppModule module,
      Provider<Context> contextProvider, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    return proxyProvidesRevizelyRetrofit(module, contextProvider.get(), clientProvider.get());
  }

  public static AppModule_ProvidesRevizelyRetrofitFactory create(AppModule module,
      Provider<Context> contextProvider, Provider<OkHttpClient> clientProvider) {
    return new AppModule_ProvidesRevizelyRetrofitFactory(module, contextProvider, clientProvider);
  }

  public static Retrofit proxyProvidesRevizelyRetrofit(AppModule instance, Context context,
      OkHttpClient client) {
    return Preconditions.checkNotNull(instance.providesRevizelyRetrofit(context, client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
