/*
 * Supplies an OkHttpClient for injection by calling AppModule.providesVideoCallsOkHttpClient with
 * a Context taken from its provider. get() resolves the Context on each call and forwards to the
 * static proxy, which rejects a null result.
 */
package com.zaldator.google.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AppModule_ProvidesVideoCallsOkHttpClientFactory implements Factory<OkHttpClient> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvidesVideoCallsOkHttpClientFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public OkHttpClient get() {
    return proxyProvidesVideoCallsOkHttpClient(module, contextProvider.get());
  }

  public static AppModule_ProvidesVideoCallsOkHttpClientFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvidesVideoCallsOkHttpClientFactory(module, contextProvider);
  }

  public static OkHttpClient proxyProvidesVideoCallsOkHttpClient(AppModule instance,
      Context context) {
    // checkNotNull throws a NullPointerException with this message if the module method returns
    // null, so a consumer cannot receive a null client from here.
    return Preconditions.checkNotNull(instance.providesVideoCallsOkHttpClient(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
