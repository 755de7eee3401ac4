/*
 * Creates a TrackingApiRepository by handing the Retrofit from its Provider to
 * AppModule.providesTrackingApiRepo each time get() runs. The static proxy makes the call and
 * rejects a null result with a NullPointerException.
 */
package com.zaldator.google.di;

import com.zaldator.google.network.trackingApi.TrackingApiRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvidesTrackingApiRepoFactory implements Factory<TrackingApiRepository> {
  private final AppModule module;

  /**
   * Whoever builds the factory decides which Retrofit this yields; the class accepts any
   * Provider<Retrofit>.
   */
  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvidesTrackingApiRepoFactory(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TrackingApiRepository get() {
    return proxyProvidesTrackingApiRepo(module, retrofitProvider.get());
  }

  public static AppModule_ProvidesTrackingApiRepoFactory create(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvidesTrackingApiRepoFactory(module, retrofitProvider);
  }

  public static TrackingApiRepository proxyProvidesTrackingApiRepo(AppModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.providesTrackingApiRepo(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
