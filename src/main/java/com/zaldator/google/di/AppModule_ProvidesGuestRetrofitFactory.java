/*
 * Produces the guest Retrofit client through AppModule.providesGuestRetrofit, using a Context and
 * an OkHttpClient. get resolves the Context and then the OkHttpClient, and the static proxy calls
 * the module and refuses null. GuestUserRepo takes a Retrofit as input, but which client it
 * receives is set by the caller of create, not by this class.
 */
package com.zaldator.google.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AppModule_ProvidesGuestRetrofitFactory implements Factory<Retrofit> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public AppModule_ProvidesGuestRetrofitFactory(AppModule module, Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // Both dependencies are resolved on every call, so no client is held here between requests.
    return proxyProvidesGuestRetrofit(module, contextProvider.get(), okHttpClientProvider.get());
  }

  public static AppModule_ProvidesGuestRetrofitFactory create(AppModule module,
      Provider<Context> contextProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new AppModule_ProvidesGuestRetrofitFactory(module, contextProvider,
        okHttpClientProvider);
  }

  public static Retrofit proxyProvidesGuestRetrofit(AppModule instance, Context context,
      OkHttpClient okHttpClient) {
    // A NullPointerException with this message is thrown if the module returns null.
    return Preconditions.checkNotNull(instance.providesGuestRetrofit(context, okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
