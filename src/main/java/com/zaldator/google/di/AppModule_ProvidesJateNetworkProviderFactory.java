/*
 * Produces an IJateNetworkProvider from two Retrofit clients and a Context through
 * AppModule.providesJateNetworkProvider. Both clients share the type Retrofit, so only their
 * position tells them apart: the first constructor argument is the main client and the second the
 * API-logs client. get resolves all three Providers in that order and passes the values to the
 * static proxy, which calls the module and rejects null.
 */
package com.zaldator.google.di;

import android.content.Context;

import com.zaldator.google.network.jate.IJateNetworkProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvidesJateNetworkProviderFactory implements Factory<IJateNetworkProvider> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  /**
   * Same type as retrofitProvider. Swapping the two at create would compile but send each client
   * into the other's role.
   */
  private final Provider<Retrofit> apiLogsRetrofitClientProvider;

  private final Provider<Context> contextProvider;

  public AppModule_ProvidesJateNetworkProviderFactory(AppModule module,
      Provider<Retrofit> retrofitProvider, Provider<Retrofit> apiLogsRetrofitClientProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.apiLogsRetrofitClientProvider = apiLogsRetrofitClientProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public IJateNetworkProvider get() {
    // The main client, the logs client and the Context are resolved in this order, and their
    // positions must match the module method's parameters.
    return proxyProvidesJateNetworkProvider(module, retrofitProvider.get(),
        apiLogsRetrofitClientProvider.get(), contextProvider.get());
  }

  public static AppModule_ProvidesJateNetworkProviderFactory create(AppModule module,
      Provider<Retrofit> retrofitProvider, Provider<Retrofit> apiLogsRetrofitClientProvider,
      Provider<Context> contextProvider) {
    return new AppModule_ProvidesJateNetworkProviderFactory(module, retrofitProvider,
        apiLogsRetrofitClientProvider, contextProvider);
  }

  public static IJateNetworkProvider proxyProvidesJateNetworkProvider(AppModule instance,
      Retrofit retrofit, Retrofit apiLogsRetrofitClient, Context context) {
    // Throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.providesJateNetworkProvider(retrofit, apiLogsRetrofitClient, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
