/*
 * Supplies a QuestionsRepo from DbModule.provideQuestionRepo, feeding it the JaDataBase taken from
 * dbProvider and failing with a NullPointerException if the module returns null.
 */
package com.zaldator.google.di;

import com.zaldator.google.db.JaDataBase;
import com.zaldator.google.db.question.QuestionsRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DbModule_ProvideQuestionRepoFactory implements Factory<QuestionsRepo> {
  private final DbModule module;

  private final Provider<JaDataBase> dbProvider;

  public DbModule_ProvideQuestionRepoFactory(DbModule module, Provider<JaDataBase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public QuestionsRepo get() {
    return proxyProvideQuestionRepo(module, dbProvider.get());
  }

  /**
   * create() and the public constructor are interchangeable; both only store the module and
   * provider without resolving anything.
   */
  public static DbModule_ProvideQuestionRepoFactory create(DbModule module,
      Provider<JaDataBase> dbProvider) {
    return new DbModule_ProvideQuestionRepoFactory(module, dbProvider);
  }

  public static QuestionsRepo proxyProvideQuestionRepo(DbModule instance, JaDataBase db) {
    // The message passed to checkNotNull is the exception text seen when the module returns null.
    return Preconditions.checkNotNull(instance.provideQuestionRepo(db), "Cannot return null from a non-@Nullable @Provides method");
  }
}
