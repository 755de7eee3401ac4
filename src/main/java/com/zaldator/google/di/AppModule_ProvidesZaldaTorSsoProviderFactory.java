/*
 * Supplies the IZaldaTorSsoProvider binding by taking a Retrofit and a Context from their
 * providers and passing both to AppModule.providesZaldaTorSsoProvider. Callers either build an
 * instance with create and call get, or call the static proxy with values they already have; both
 * routes end in the same null check.
 */
package com.zaldator.google.di;

import android.content.Context;

import com.zaldator.google.network.justanswersso.IZaldaTorSsoProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvidesZaldaTorSsoProviderFactory implements Factory<IZaldaTorSsoProvider> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Context> contextProvider;

  public AppModule_ProvidesZaldaTorSsoProviderFactory(AppModule module,
      Provider<Retrofit> retrofitProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public IZaldaTorSsoProvider get() {
    // Both providers are asked on every call, Retrofit first, and this factory keeps no result
    // between calls.
    return proxyProvidesZaldaTorSsoProvider(module, retrofitProvider.get(), contextProvider.get());
  }

  public static AppModule_ProvidesZaldaTorSsoProviderFactory create(AppModule module,
      Provider<Retrofit> retrofitProvider, Provider<Context> contextProvider) {
    return new AppModule_ProvidesZaldaTorSsoProviderFactory(module, retrofitProvider,
        contextProvider);
  }

  public static IZaldaTorSsoProvider proxyProvidesZaldaTorSsoProvider(AppModule instance,
      Retrofit retrofit, Context context) {
    // If the module returns null, this throws a NullPointerException with this message instead of
    // handing null to the injection site.
    return Preconditions.checkNotNull(instance.providesZaldaTorSsoProvider(retrofit, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
