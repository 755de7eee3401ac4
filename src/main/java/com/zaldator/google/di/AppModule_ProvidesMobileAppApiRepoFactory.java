/*
 * Builds an IMobileAppApiRepo from a Retrofit client through AppModule.providesMobileAppApiRepo.
 * get resolves the Retrofit Provider and forwards the client to the static proxy, which calls the
 * module and rejects null.
 */
package com.zaldator.google.di;

import com.zaldator.google.network.mobileAppApi.IMobileAppApiRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvidesMobileAppApiRepoFactory implements Factory<IMobileAppApiRepo> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvidesMobileAppApiRepoFactory(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public IMobileAppApiRepo get() {
    // Which of the Retrofit clients in this package arrives here is decided by the caller of
    // create.
    return proxyProvidesMobileAppApiRepo(module, retrofitProvider.get());
  }

  public static AppModule_ProvidesMobileAppApiRepoFactory create(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvidesMobileAppApiRepoFactory(module, retrofitProvider);
  }

  public static IMobileAppApiRepo proxyProvidesMobileAppApiRepo(AppModule instance,
      Retrofit retrofit) {
    // A NullPointerException with this message replaces a null module result.
    return Preconditions.checkNotNull(instance.providesMobileAppApiRepo(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
