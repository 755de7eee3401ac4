/*
 * Supplies an IExpertManager built by AppModule.providesExpertManager from a network provider. get
 * resolves the network Provider and passes it to the static proxy, which calls the module and
 * checks for null.
 */
package com.zaldator.google.di;

import com.zaldator.google.domain.experts.IExpertManager;
import com.zaldator.google.network.INetworkProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesExpertManagerFactory implements Factory<IExpertManager> {
  private final AppModule module;

  private final Provider<INetworkProvider> networkProvider;

  public AppModule_ProvidesExpertManagerFactory(AppModule module,
      Provider<INetworkProvider> networkProvider) {
    this.module = module;
    this.networkProvider = networkProvider;
  }

  @Override
  public IExpertManager get() {
    // Each call resolves the network provider again, and the IExpertManager returned here is an
    // input to the favorite-expert view-model factory.
    return proxyProvidesExpertManager(module, networkProvider.get());
  }

  public static AppModule_ProvidesExpertManagerFactory create(AppModule module,
      Provider<INetworkProvider> networkProvider) {
    return new AppModule_ProvidesExpertManagerFactory(module, networkProvider);
  }

  public static IExpertManager proxyProvidesExpertManager(AppModule instance,
      INetworkProvider networkProvider) {
    // A NullPointerException with this message replaces any null the module returns.
    return Preconditions.checkNotNull(instance.providesExpertManager(networkProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
