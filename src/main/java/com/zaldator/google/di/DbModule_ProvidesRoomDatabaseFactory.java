/*
 * Supplies the JaDataBase by calling DbModule.providesRoomDatabase, which needs nothing but the
 * module itself, unlike the repo and pager factories that each take a Provider<JaDataBase>.
 */
package com.zaldator.google.di;

import com.zaldator.google.db.JaDataBase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DbModule_ProvidesRoomDatabaseFactory implements Factory<JaDataBase> {
  private final DbModule module;

  public DbModule_ProvidesRoomDatabaseFactory(DbModule module) {
    this.module = module;
  }

  @Override
  public JaDataBase get() {
    // Each call goes through the module again to obtain the database; a null result becomes a
    // NullPointerException.
    return proxyProvidesRoomDatabase(module);
  }

  public static DbModule_ProvidesRoomDatabaseFactory create(DbModule module) {
    return new DbModule_ProvidesRoomDatabaseFactory(module);
  }

  public static JaDataBase proxyProvidesRoomDatabase(DbModule instance) {
    return Preconditions.checkNotNull(instance.providesRoomDatabase(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
