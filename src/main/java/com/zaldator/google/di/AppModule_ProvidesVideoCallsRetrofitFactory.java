/*
 * Supplies a Retrofit instance by calling AppModule.providesVideoCallsRetrofit with a Context and
 * an OkHttpClient, each fetched from its own provider when get() runs. The static proxy wraps the
 * module call in a null check, so a null Retrofit fails at injection time with a
 * NullPointerException.
 */
package com.zaldator.google.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AppModule_ProvidesVideoCallsRetrofitFactory implements Factory<Retrofit> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> clientProvider;

  public AppModule_ProvidesVideoCallsRetrofitFactory(AppModule module,
      Provider<Context> contextProvider, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // Both providers are queried on every get(), so whether the same client is reused depends on
    // how clientProvider is scoped, not on this factory.
    return proxyProvidesVideoCallsRetrofit(module, contextProvider.get(), clientProvider.get());
  }

  public static AppModule_ProvidesVideoCallsRetrofitFactory create(AppModule module,
      Provider<Context> contextProvider, Provider<OkHttpClient> clientProvider) {
    return new AppModule_ProvidesVideoCallsRetrofitFactory(module, contextProvider, clientProvider);
  }

  public static Retrofit proxyProvidesVideoCallsRetrofit(AppModule instance, Context context,
      OkHttpClient client) {
    return Preconditions.checkNotNull(instance.providesVideoCallsRetrofit(context, client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
