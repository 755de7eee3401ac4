/*
 * Supplies a CbRepo built by DbModule.provideCbImagesRepo from the JaDataBase obtained through
 * dbProvider.
 */
package com.zaldator.google.di;

import com.zaldator.google.db.JaDataBase;
import com.zaldator.google.db.cbImages.CbRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DbModule_ProvideCbImagesRepoFactory implements Factory<CbRepo> {
  private final DbModule module;

  private final Provider<JaDataBase> dbProvider;

  public DbModule_ProvideCbImagesRepoFactory(DbModule module, Provider<JaDataBase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public CbRepo get() {
    // The database is fetched from dbProvider at call time rather than at construction, so the
    // factory can be created before the database is built.
    return proxyProvideCbImagesRepo(module, dbProvider.get());
  }

  public static DbModule_ProvideCbImagesRepoFactory create(DbModule module,
      Provider<JaDataBase> dbProvider) {
    return new DbModule_ProvideCbImagesRepoFactory(module, dbProvider);
  }

  public static CbRepo proxyProvideCbImagesRepo(DbModule instance, JaDataBase db) {
    // A null repo from the module raises a NullPointerException here.
    return Preconditions.checkNotNull(instance.provideCbImagesRepo(db), "Cannot return null from a non-@Nullable @Provides method");
  }
}
