/*
 * Yields the Jate Retrofit client built by AppModule.providesJateRetrofit from a Context and an
 * OkHttpClient. get resolves the Context and then the OkHttpClient, and the static proxy calls the
 * module and checks the result. The factory's shape is the same as the chat-bot and guest Retrofit
 * factories; only the module method differs.
 */
package com.zaldator.google.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AppModule_ProvidesJateRetrofitFactory implements Factory<Retrofit> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public AppModule_ProvidesJateRetrofitFactory(AppModule module, Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // Nothing is cached, so each get builds its arguments from the Providers and calls the module
    // again.
    return proxyProvidesJateRetrofit(module, contextProvider.get(), okHttpClientProvider.get());
  }

  public static AppModule_ProvidesJateRetrofitFactory create(AppModule module,
      Provider<Context> contextProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new AppModule_ProvidesJateRetrofitFactory(module, contextProvider, okHttpClientProvider);
  }

  public static Retrofit proxyProvidesJateRetrofit(AppModule instance, Context context,
      OkHttpClient okHttpClient) {
    // A null Retrofit from the module turns into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesJateRetrofit(context, okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
