/*
 * Creates a SummaryRepository from the Retrofit supplied by its Provider by calling
 * AppModule.providesSummaryRepo on each get(). Preconditions.checkNotNull rejects a null result.
 */
package com.zaldator.google.di;

import com.zaldator.google.network.summary.repository.SummaryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvidesSummaryRepoFactory implements Factory<SummaryRepository> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvidesSummaryRepoFactory(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SummaryRepository get() {
    // The Retrofit is fetched at this call, not at construction, so the factory can be built
    // before any Retrofit exists.
    return proxyProvidesSummaryRepo(module, retrofitProvider.get());
  }

  public static AppModule_ProvidesSummaryRepoFactory create(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvidesSummaryRepoFactory(module, retrofitProvider);
  }

  public static SummaryRepository proxyProvidesSummaryRepo(AppModule instance, Retrofit retrofit) {
    // A null from the module ends here as a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesSummaryRepo(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
