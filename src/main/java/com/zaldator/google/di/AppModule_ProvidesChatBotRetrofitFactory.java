/*
 * Yields the chat-bot Retrofit client that AppModule.providesChatBotRetrofit builds from a Context
 * and an OkHttpClient. get resolves the Context first and the OkHttpClient second, then delegates
 * to the static proxy, which calls the module and refuses a null result. Its inputs are the same
 * as those of the guest and Jate Retrofit factories, but it calls a different module method.
 */
package com.zaldator.google.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AppModule_ProvidesChatBotRetrofitFactory implements Factory<Retrofit> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public AppModule_ProvidesChatBotRetrofitFactory(AppModule module,
      Provider<Context> contextProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // Both Providers are queried on every get, because this factory keeps no Retrofit of its own.
    return proxyProvidesChatBotRetrofit(module, contextProvider.get(), okHttpClientProvider.get());
  }

  public static AppModule_ProvidesChatBotRetrofitFactory create(AppModule module,
      Provider<Context> contextProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new AppModule_ProvidesChatBotRetrofitFactory(module, contextProvider,
        okHttpClientProvider);
  }

  public static Retrofit proxyProvidesChatBotRetrofit(AppModule instance, Context context,
      OkHttpClient okHttpClient) {
    // Throws a NullPointerException with this message if the module gives back null.
    return Preconditions.checkNotNull(instance.providesChatBotRetrofit(context, okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
