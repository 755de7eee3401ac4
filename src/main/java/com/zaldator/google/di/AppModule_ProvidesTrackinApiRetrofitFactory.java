package com.zaldator.google.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AppModule_ProvidesTrackinApiRetrofitFactory implements Factory<Retrofit> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> clientProvider;

  public AppModule_ProvidesTrackinApiRetrofitFactory(AppModule module,
      Provider<Context> contextProvider, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    return proxyProvidesTrackinApiRetrofit(module, contextProvider.get(), clientProvider.get());
  }

  public static AppModule_ProvidesTrackinApiRetrofitFactory create(AppModule module,
      Provider<Context> contextProvider, Provider<OkHttpClient> clientProvider) {
    return new AppModule_ProvidesTrackinApiRetrofitFactory(module, contextProvider, clientProvider);
  }

  public static Retrofit proxyProvidesTrackinApiRetrofit(AppModule instance, Context context,
      OkHttpClient client) {
    return Preconditions.checkNotNull(instance.providesTrackinApiRetrofit(context, client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
