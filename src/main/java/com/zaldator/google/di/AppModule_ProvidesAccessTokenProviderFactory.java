/*
 * Produces the IAccessTokenProvider by passing an SSO provider and a token-credentials storage to
 * AppModule.providesAccessTokenProvider. The two Providers are stored at construction. On each get
 * they are resolved in the order SSO provider first, storage second, and the values go through the
 * static proxy. The proxy is public and static, so it can also build the value from plain objects
 * without a factory instance. A null result is turned into an exception.
 */
package com.zaldator.google.di;

import com.zaldator.google.network.justanswersso.IZaldaTorSsoProvider;
import com.zaldator.google.util.auth.IAccessTokenProvider;
import com.zaldator.google.util.auth.ITokenCredentialsStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesAccessTokenProviderFactory implements Factory<IAccessTokenProvider> {
  private final AppModule module;

  private final Provider<IZaldaTorSsoProvider> zaldaTorSsoProvider;

  private final Provider<ITokenCredentialsStorage> tokenCredentialsStorageProvider;

  public AppModule_ProvidesAccessTokenProviderFactory(AppModule module,
      Provider<IZaldaTorSsoProvider> zaldaTorSsoProvider,
      Provider<ITokenCredentialsStorage> tokenCredentialsStorageProvider) {
    this.module = module;
    this.zaldaTorSsoProvider = zaldaTorSsoProvider;
    this.tokenCredentialsStorageProvider = tokenCredentialsStorageProvider;
  }

  @Override
  public IAccessTokenProvider get() {
    // Both dependencies are resolved on every call, because this factory holds no cached token
    // provider.
    return proxyProvidesAccessTokenProvider(module, zaldaTorSsoProvider.get(),
        tokenCredentialsStorageProvider.get());
  }

  public static AppModule_ProvidesAccessTokenProviderFactory create(AppModule module,
      Provider<IZaldaTorSsoProvider> zaldaTorSsoProvider,
      Provider<ITokenCredentialsStorage> tokenCredentialsStorageProvider) {
    return new AppModule_ProvidesAccessTokenProviderFactory(module, zaldaTorSsoProvider,
        tokenCredentialsStorageProvider);
  }

  public static IAccessTokenProvider proxyProvidesAccessTokenProvider(AppModule instance,
      IZaldaTorSsoProvider zaldaTorSsoProvider, ITokenCredentialsStorage tokenCredentialsStorage) {
    // Both arguments pass to the module in the same order the proxy receives them, and a null
    // return throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesAccessTokenProvider(zaldaTorSsoProvider, tokenCredentialsStorage), "Cannot return null from a non-@Nullable @Provides method");
  }
}
