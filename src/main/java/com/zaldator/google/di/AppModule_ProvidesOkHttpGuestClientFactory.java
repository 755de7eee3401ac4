/*
 * Supplies an OkHttpClient through AppModule.providesOkHttpGuestClient, which gets only a Context
 * and a LogsInterceptor, with no access-token provider. get() resolves both Providers at call time
 * and passes them to the static proxy. The proxy invokes the module method and turns a null result
 * into a NullPointerException.
 */
package com.zaldator.google.di;

import android.content.Context;

import com.zaldator.google.network.logs.LogsInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AppModule_ProvidesOkHttpGuestClientFactory implements Factory<OkHttpClient> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<LogsInterceptor> logsInterceptorProvider;

  public AppModule_ProvidesOkHttpGuestClientFactory(AppModule module,
      Provider<Context> contextProvider, Provider<LogsInterceptor> logsInterceptorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.logsInterceptorProvider = logsInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return proxyProvidesOkHttpGuestClient(module, contextProvider.get(),
        logsInterceptorProvider.get());
  }

  public static AppModule_ProvidesOkHttpGuestClientFactory create(AppModule module,
      Provider<Context> contextProvider, Provider<LogsInterceptor> logsInterceptorProvider) {
    return new AppModule_ProvidesOkHttpGuestClientFactory(module, contextProvider,
        logsInterceptorProvider);
  }

  public static OkHttpClient proxyProvidesOkHttpGuestClient(AppModule instance, Context context,
      LogsInterceptor logsInterceptor) {
    // This is static, so a caller that already holds the module and the arguments can build the
    // client without creating a factory.
    return Preconditions.checkNotNull(instance.providesOkHttpGuestClient(context, logsInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
