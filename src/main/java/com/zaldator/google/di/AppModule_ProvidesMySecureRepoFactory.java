/*
 * Produces a MySecureRepository from a Retrofit client via AppModule.providesMySecureRepo. get
 * resolves the Retrofit Provider and then calls the static proxy, which invokes the module and
 * throws if the result is null.
 */
package com.zaldator.google.di;

import com.zaldator.google.network.summary.repository.mysecure.MySecureRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvidesMySecureRepoFactory implements Factory<MySecureRepository> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvidesMySecureRepoFactory(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MySecureRepository get() {
    // The client is taken from its Provider on every call, since this factory stores no
    // repository.
    return proxyProvidesMySecureRepo(module, retrofitProvider.get());
  }

  public static AppModule_ProvidesMySecureRepoFactory create(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvidesMySecureRepoFactory(module, retrofitProvider);
  }

  public static MySecureRepository proxyProvidesMySecureRepo(AppModule instance,
      Retrofit retrofit) {
    // Throws a NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(instance.providesMySecureRepo(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
