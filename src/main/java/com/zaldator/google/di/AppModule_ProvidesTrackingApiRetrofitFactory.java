/*
 * Returns the Retrofit produced by AppModule.providesTrackingApiRetrofit from a Context and an
 * OkHttpClient. On every call, get() resolves the Context first and the client second. The static
 * proxy calls the module method and throws a NullPointerException with its message rather than
 * returning null.
 */
package com.zaldator.google.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AppModule_ProvidesTrackingApiRetrofitFactory implements Factory<Retrofit> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> clientProvider;

  public AppModule_ProvidesTrackingApiRetrofitFactory(AppModule module,
      Provider<Context> contextProvider, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    return proxyProvidesTrackingApiRetrofit(module, contextProvider.get(), clientProvider.get());
  }

  public static AppModule_ProvidesTrackingApiRetrofitFactory create(AppModule module,
      Provider<Context> contextProvider, Provider<OkHttpClient> clientProvider) {
    // Static equivalent of the constructor. Both take the Providers in the order in which the
    // proxy expects its arguments.
    return new AppModule_ProvidesTrackingApiRetrofitFactory(module, contextProvider, clientProvider);
  }

  public static Retrofit proxyProvidesTrackingApiRetrofit(AppModule instance, Context context,
      OkHttpClient client) {
    return Preconditions.checkNotNull(instance.providesTrackingApiRetrofit(context, client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
