/*
 * Supplies the INetworkProvider that many factories in this package take as input, such as those
 * for the expert manager, the experiment classes and instant answers. It is built by
 * AppModule.providesNetworkProvider from a main Retrofit client, an API-logs Retrofit client and a
 * Context. get resolves the three Providers in order and passes them through the static proxy,
 * which rejects a null result.
 */
package com.zaldator.google.di;

import android.content.Context;

import com.zaldator.google.network.INetworkProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvidesNetworkProviderFactory implements Factory<INetworkProvider> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  /**
   * Shares the Retrofit type with retrofitProvider. Only the argument position keeps the logs
   * client apart from the main one, so their order at create matters.
   */
  private final Provider<Retrofit> apiLogsRetrofitClientProvider;

  private final Provider<Context> contextProvider;

  public AppModule_ProvidesNetworkProviderFactory(AppModule module,
      Provider<Retrofit> retrofitProvider, Provider<Retrofit> apiLogsRetrofitClientProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.apiLogsRetrofitClientProvider = apiLogsRetrofitClientProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public INetworkProvider get() {
    // The Providers are resolved as main client, logs client, then Context, matching the module
    // method's parameter order.
    return proxyProvidesNetworkProvider(module, retrofitProvider.get(),
        apiLogsRetrofitClientProvider.get(), contextProvider.get());
  }

  public static AppModule_ProvidesNetworkProviderFactory create(AppModule module,
      Provider<Retrofit> retrofitProvider, Provider<Retrofit> apiLogsRetrofitClientProvider,
      Provider<Context> contextProvider) {
    return new AppModule_ProvidesNetworkProviderFactory(module, retrofitProvider,
        apiLogsRetrofitClientProvider, contextProvider);
  }

  public static INetworkProvider proxyProvidesNetworkProvider(AppModule instance, Retrofit retrofit,
      Retrofit apiLogsRetrofitClient, Context context) {
    // A null provider from the module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesNetworkProvider(retrofit, apiLogsRetrofitClient, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
