/*
 * Supplies BonusCurrencyRepo for injection: on each get() it takes the Retrofit and Context from
 * their providers and passes them to AppModule.provideBonusCurrencyRepo, rejecting a null result.
 */
package com.zaldator.google.di;

import android.content.Context;

import com.zaldator.google.view.bonus.data.BonusCurrencyRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvideBonusCurrencyRepoFactory implements Factory<BonusCurrencyRepo> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideBonusCurrencyRepoFactory(AppModule module,
      Provider<Retrofit> retrofitProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public BonusCurrencyRepo get() {
    // Resolves both providers on every call and keeps no cached instance of its own.
    return proxyProvideBonusCurrencyRepo(module, retrofitProvider.get(), contextProvider.get());
  }

  public static AppModule_ProvideBonusCurrencyRepoFactory create(AppModule module,
      Provider<Retrofit> retrofitProvider, Provider<Context> contextProvider) {
    return new AppModule_ProvideBonusCurrencyRepoFactory(module, retrofitProvider, contextProvider);
  }

  /**
   * checkNotNull throws NullPointerException with this message if the module method returns null.
   */
  public static BonusCurrencyRepo proxyProvideBonusCurrencyRepo(AppModule instance,
      Retrofit retrofit, Context context) {
    return Preconditions.checkNotNull(instance.provideBonusCurrencyRepo(retrofit, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
