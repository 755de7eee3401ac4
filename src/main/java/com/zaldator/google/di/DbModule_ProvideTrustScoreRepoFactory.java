/*
 * Supplies a TrustScoreDbRepo by passing the JaDataBase from dbProvider to
 * DbModule.provideTrustScoreRepo.
 */
package com.zaldator.google.di;

import com.zaldator.google.db.JaDataBase;
import com.zaldator.google.db.trustscore.TrustScoreDbRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DbModule_ProvideTrustScoreRepoFactory implements Factory<TrustScoreDbRepo> {
  private final DbModule module;

  /**
   * Held as a Provider rather than a JaDataBase instance, so the database is looked up each time a
   * repo is requested.
   */
  private final Provider<JaDataBase> dbProvider;

  public DbModule_ProvideTrustScoreRepoFactory(DbModule module, Provider<JaDataBase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public TrustScoreDbRepo get() {
    // The database is resolved only at this point; the static proxy then calls the module and
    // throws a NullPointerException if it returns null.
    return proxyProvideTrustScoreRepo(module, dbProvider.get());
  }

  public static DbModule_ProvideTrustScoreRepoFactory create(DbModule module,
      Provider<JaDataBase> dbProvider) {
    return new DbModule_ProvideTrustScoreRepoFactory(module, dbProvider);
  }

  public static TrustScoreDbRepo proxyProvideTrustScoreRepo(DbModule instance, JaDataBase db) {
    return Preconditions.checkNotNull(instance.provideTrustScoreRepo(db), "Cannot return null from a non-@Nullable @Provides method");
  }
}
