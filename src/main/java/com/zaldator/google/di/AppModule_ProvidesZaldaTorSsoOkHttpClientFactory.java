/*
 * Produces an OkHttpClient through AppModule.providesZaldaTorSsoOkHttpClient from a Context and a
 * LogsInterceptor. get() resolves both Providers on each call and hands them to the static proxy.
 * The proxy calls the module method and throws a NullPointerException with its message if the
 * result is null. The factory stores only the module and the two Providers, never a client.
 */
package com.zaldator.google.di;

import android.content.Context;

import com.zaldator.google.network.logs.LogsInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AppModule_ProvidesZaldaTorSsoOkHttpClientFactory implements Factory<OkHttpClient> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  /**
   * Fetched again on each get() and passed straight to the module method.
   */
  private final Provider<LogsInterceptor> logsInterceptorProvider;

  public AppModule_ProvidesZaldaTorSsoOkHttpClientFactory(AppModule module,
      Provider<Context> contextProvider, Provider<LogsInterceptor> logsInterceptorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.logsInterceptorProvider = logsInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return proxyProvidesZaldaTorSsoOkHttpClient(module, contextProvider.get(),
        logsInterceptorProvider.get());
  }

  public static AppModule_ProvidesZaldaTorSsoOkHttpClientFactory create(AppModule module,
      Provider<Context> contextProvider, Provider<LogsInterceptor> logsInterceptorProvider) {
    return new AppModule_ProvidesZaldaTorSsoOkHttpClientFactory(module, contextProvider,
        logsInterceptorProvider);
  }

  public static OkHttpClient proxyProvidesZaldaTorSsoOkHttpClient(AppModule instance,
      Context context, LogsInterceptor logsInterceptor) {
    return Preconditions.checkNotNull(instance.providesZaldaTorSsoOkHttpClient(context, logsInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
