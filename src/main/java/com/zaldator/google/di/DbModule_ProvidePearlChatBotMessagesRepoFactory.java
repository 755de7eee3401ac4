/*
 * Supplies a PearlChatBotMessagesRepo by passing the JaDataBase from dbProvider to
 * DbModule.providePearlChatBotMessagesRepo. get() resolves the database and delegates to the
 * static proxy, which throws a NullPointerException when the module returns null.
 */
package com.zaldator.google.di;

import com.zaldator.google.db.JaDataBase;
import com.zaldator.google.db.pearlAiConversation.PearlChatBotMessagesRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DbModule_ProvidePearlChatBotMessagesRepoFactory implements Factory<PearlChatBotMessagesRepo> {
  private final DbModule module;

  private final Provider<JaDataBase> dbProvider;

  public DbModule_ProvidePearlChatBotMessagesRepoFactory(DbModule module,
      Provider<JaDataBase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public PearlChatBotMessagesRepo get() {
    return proxyProvidePearlChatBotMessagesRepo(module, dbProvider.get());
  }

  public static DbModule_ProvidePearlChatBotMessagesRepoFactory create(DbModule module,
      Provider<JaDataBase> dbProvider) {
    return new DbModule_ProvidePearlChatBotMessagesRepoFactory(module, dbProvider);
  }

  /**
   * Being public and static, it lets a caller that already holds a DbModule and a database obtain
   * the repo without a Provider, with the same null check.
   */
  public static PearlChatBotMessagesRepo proxyProvidePearlChatBotMessagesRepo(DbModule instance,
      JaDataBase db) {
    return Preconditions.checkNotNull(instance.providePearlChatBotMessagesRepo(db), "Cannot return null from a non-@Nullable @Provides method");
  }
}
