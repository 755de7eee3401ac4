/*
 * Builds the ITokenCredentialsConverter by passing an IZaldaTorSsoProvider, an
 * ITokenCredentialsStorage and an INetworkProvider to AppModule.providesTokenCredentialsConverter.
 * The factory stores the module and three Providers. get() resolves the Providers in that order
 * and forwards the values through the static proxy, which calls the module method and throws a
 * NullPointerException with its message if the module returns null. No converter is kept, so the
 * module method runs again on every get().
 */
package com.zaldator.google.di;

import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.network.justanswersso.IZaldaTorSsoProvider;
import com.zaldator.google.util.auth.ITokenCredentialsConverter;
import com.zaldator.google.util.auth.ITokenCredentialsStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesTokenCredentialsConverterFactory implements Factory<ITokenCredentialsConverter> {
  private final AppModule module;

  private final Provider<IZaldaTorSsoProvider> zaldaTorSsoProvider;

  /**
   * The storage is fetched on every get(). This class only passes it through to the module method
   * and never reads it.
   */
  private final Provider<ITokenCredentialsStorage> tokenCredentialsStorageProvider;

  private final Provider<INetworkProvider> networkProvider;

  public AppModule_ProvidesTokenCredentialsConverterFactory(AppModule module,
      Provider<IZaldaTorSsoProvider> zaldaTorSsoProvider,
      Provider<ITokenCredentialsStorage> tokenCredentialsStorageProvider,
      Provider<INetworkProvider> networkProvider) {
    this.module = module;
    this.zaldaTorSsoProvider = zaldaTorSsoProvider;
    this.tokenCredentialsStorageProvider = tokenCredentialsStorageProvider;
    this.networkProvider = networkProvider;
  }

  @Override
  public ITokenCredentialsConverter get() {
    // Resolving the Providers here, not in the constructor, means a dependency that cannot be
    // built fails only when a converter is requested.
    return proxyProvidesTokenCredentialsConverter(module, zaldaTorSsoProvider.get(),
        tokenCredentialsStorageProvider.get(), networkProvider.get());
  }

  public static AppModule_ProvidesTokenCredentialsConverterFactory create(AppModule module,
      Provider<IZaldaTorSsoProvider> zaldaTorSsoProvider,
      Provider<ITokenCredentialsStorage> tokenCredentialsStorageProvider,
      Provider<INetworkProvider> networkProvider) {
    return new AppModule_ProvidesTokenCredentialsConverterFactory(module, zaldaTorSsoProvider,
        tokenCredentialsStorageProvider, networkProvider);
  }

  public static ITokenCredentialsConverter proxyProvidesTokenCredentialsConverter(AppModule instance,
      IZaldaTorSsoProvider zaldaTorSsoProvider, ITokenCredentialsStorage tokenCredentialsStorage,
      INetworkProvider networkProvider) {
    return Preconditions.checkNotNull(instance.providesTokenCredentialsConverter(zaldaTorSsoProvider, tokenCredentialsStorage, networkProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
