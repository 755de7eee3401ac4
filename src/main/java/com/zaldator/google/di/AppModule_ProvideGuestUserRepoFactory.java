/*
 * Produces a GuestUserRepo from prefs and a Retrofit client through
 * AppModule.provideGuestUserRepo. get resolves both Providers and then calls the static proxy,
 * which calls the module and checks that the result is not null.
 */
package com.zaldator.google.di;

import com.zaldator.google.network.guest.GuestUserRepo;
import com.zaldator.google.prefs.IPrefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvideGuestUserRepoFactory implements Factory<GuestUserRepo> {
  private final AppModule module;

  private final Provider<IPrefs> prefsProvider;

  /**
   * Several factories in this package return Retrofit, so whoever calls create decides which
   * client lands here; this class sees only the type.
   */
  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvideGuestUserRepoFactory(AppModule module, Provider<IPrefs> prefsProvider,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.prefsProvider = prefsProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GuestUserRepo get() {
    return proxyProvideGuestUserRepo(module, prefsProvider.get(), retrofitProvider.get());
  }

  public static AppModule_ProvideGuestUserRepoFactory create(AppModule module,
      Provider<IPrefs> prefsProvider, Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvideGuestUserRepoFactory(module, prefsProvider, retrofitProvider);
  }

  public static GuestUserRepo proxyProvideGuestUserRepo(AppModule instance, IPrefs prefs,
      Retrofit retrofit) {
    // If the module returns null, this throws a NullPointerException with the given message.
    return Preconditions.checkNotNull(instance.provideGuestUserRepo(prefs, retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
