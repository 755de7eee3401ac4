/*
 * Supplies an OkHttpClient by calling AppModule.providesOkHttpClient with a Context, an
 * IAccessTokenProvider and a LogsInterceptor. The factory keeps the module and one Provider per
 * argument. get() pulls a value from each Provider, in argument order, and hands them to the
 * static proxy, which calls the module method and rejects a null result. Nothing is cached here,
 * so every get() reaches the module method again.
 */
package com.zaldator.google.di;

import android.content.Context;

import com.zaldator.google.network.logs.LogsInterceptor;
import com.zaldator.google.util.auth.IAccessTokenProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AppModule_ProvidesOkHttpClientFactory implements Factory<OkHttpClient> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<IAccessTokenProvider> accessTokenProvider;

  private final Provider<LogsInterceptor> logsInterceptorProvider;

  public AppModule_ProvidesOkHttpClientFactory(AppModule module, Provider<Context> contextProvider,
      Provider<IAccessTokenProvider> accessTokenProvider,
      Provider<LogsInterceptor> logsInterceptorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.accessTokenProvider = accessTokenProvider;
    this.logsInterceptorProvider = logsInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The Providers are resolved only now, not in the constructor, so a dependency that cannot be
    // built fails when a client is first requested.
    return proxyProvidesOkHttpClient(module, contextProvider.get(), accessTokenProvider.get(),
        logsInterceptorProvider.get());
  }

  public static AppModule_ProvidesOkHttpClientFactory create(AppModule module,
      Provider<Context> contextProvider, Provider<IAccessTokenProvider> accessTokenProvider,
      Provider<LogsInterceptor> logsInterceptorProvider) {
    return new AppModule_ProvidesOkHttpClientFactory(module, contextProvider, accessTokenProvider,
        logsInterceptorProvider);
  }

  public static OkHttpClient proxyProvidesOkHttpClient(AppModule instance, Context context,
      IAccessTokenProvider accessTokenProvider, LogsInterceptor logsInterceptor) {
    return Preconditions.checkNotNull(instance.providesOkHttpClient(context, accessTokenProvider, logsInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
