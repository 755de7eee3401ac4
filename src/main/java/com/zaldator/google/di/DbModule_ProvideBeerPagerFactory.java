/*
 * Provides a Paging Pager keyed by Integer that yields QuestionPage items, built by
 * DbModule.provideBeerPager from the JaDataBase and an INetworkProvider. get() fetches both
 * dependencies and calls the static proxy, which turns a null Pager into a NullPointerException.
 */
package com.zaldator.google.di;

import androidx.paging.Pager;

import com.zaldator.google.db.JaDataBase;
import com.zaldator.google.model.question.QuestionPage;
import com.zaldator.google.network.INetworkProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DbModule_ProvideBeerPagerFactory implements Factory<Pager<Integer, QuestionPage>> {
  private final DbModule module;

  private final Provider<JaDataBase> jaDbProvider;

  private final Provider<INetworkProvider> networkProvider;

  public DbModule_ProvideBeerPagerFactory(DbModule module, Provider<JaDataBase> jaDbProvider,
      Provider<INetworkProvider> networkProvider) {
    this.module = module;
    this.jaDbProvider = jaDbProvider;
    this.networkProvider = networkProvider;
  }

  @Override
  public Pager<Integer, QuestionPage> get() {
    // Each call to get() asks the module for a Pager again; sharing one Pager across consumers
    // relies on scoping applied where this factory is wired, not on anything cached here.
    return proxyProvideBeerPager(module, jaDbProvider.get(), networkProvider.get());
  }

  public static DbModule_ProvideBeerPagerFactory create(DbModule module,
      Provider<JaDataBase> jaDbProvider, Provider<INetworkProvider> networkProvider) {
    return new DbModule_ProvideBeerPagerFactory(module, jaDbProvider, networkProvider);
  }

  public static Pager<Integer, QuestionPage> proxyProvideBeerPager(DbModule instance,
      JaDataBase jaDb, INetworkProvider networkProvider) {
    return Preconditions.checkNotNull(instance.provideBeerPager(jaDb, networkProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
