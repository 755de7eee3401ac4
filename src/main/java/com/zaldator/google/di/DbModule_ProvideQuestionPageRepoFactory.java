/*
 * Supplies a QuestionPageRepo built by DbModule.provideQuestionPageRepo from the JaDataBase
 * resolved through dbProvider, rejecting a null result.
 */
package com.zaldator.google.di;

import com.zaldator.google.db.JaDataBase;
import com.zaldator.google.db.questionPage.QuestionPageRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DbModule_ProvideQuestionPageRepoFactory implements Factory<QuestionPageRepo> {
  private final DbModule module;

  private final Provider<JaDataBase> dbProvider;

  public DbModule_ProvideQuestionPageRepoFactory(DbModule module,
      Provider<JaDataBase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public QuestionPageRepo get() {
    // The module method runs on every get(), so the repo's lifetime is governed by whatever scope
    // is applied to this binding, not by the factory.
    return proxyProvideQuestionPageRepo(module, dbProvider.get());
  }

  public static DbModule_ProvideQuestionPageRepoFactory create(DbModule module,
      Provider<JaDataBase> dbProvider) {
    return new DbModule_ProvideQuestionPageRepoFactory(module, dbProvider);
  }

  public static QuestionPageRepo proxyProvideQuestionPageRepo(DbModule instance, JaDataBase db) {
    // checkNotNull turns a null from the module into a NullPointerException.
    return Preconditions.checkNotNull(instance.provideQuestionPageRepo(db), "Cannot return null from a non-@Nullable @Provides method");
  }
}
