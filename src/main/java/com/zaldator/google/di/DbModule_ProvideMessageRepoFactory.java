/*
 * Supplies a MessagesRepo by handing the JaDataBase from dbProvider to
 * DbModule.provideMessageRepo, with the static proxy enforcing a non-null result.
 */
package com.zaldator.google.di;

import com.zaldator.google.db.JaDataBase;
import com.zaldator.google.db.messages.MessagesRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DbModule_ProvideMessageRepoFactory implements Factory<MessagesRepo> {
  private final DbModule module;

  private final Provider<JaDataBase> dbProvider;

  public DbModule_ProvideMessageRepoFactory(DbModule module, Provider<JaDataBase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public MessagesRepo get() {
    // Nothing is cached here: every get() calls the module method again and returns whatever repo
    // it builds.
    return proxyProvideMessageRepo(module, dbProvider.get());
  }

  public static DbModule_ProvideMessageRepoFactory create(DbModule module,
      Provider<JaDataBase> dbProvider) {
    return new DbModule_ProvideMessageRepoFactory(module, dbProvider);
  }

  public static MessagesRepo proxyProvideMessageRepo(DbModule instance, JaDataBase db) {
    // Throws a NullPointerException with the given message if provideMessageRepo returns null.
    return Preconditions.checkNotNull(instance.provideMessageRepo(db), "Cannot return null from a non-@Nullable @Provides method");
  }
}
