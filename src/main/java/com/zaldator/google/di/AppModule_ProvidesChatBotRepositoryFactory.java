/*
 * Builds a ChatBotRepository from a ChatBotRemoteDataSource through
 * AppModule.providesChatBotRepository. The input type is the one that
 * AppModule_ProvidesChatRemoteDataFactory produces, so the chain runs Retrofit, then remote data
 * source, then repository. get resolves the data-source Provider and hands its value to the static
 * proxy, which rejects a null.
 */
package com.zaldator.google.di;

import com.zaldator.google.network.chatbot.ChatBotRemoteDataSource;
import com.zaldator.google.network.chatbot.data.ChatBotRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesChatBotRepositoryFactory implements Factory<ChatBotRepository> {
  private final AppModule module;

  private final Provider<ChatBotRemoteDataSource> chatBotRemoteDataSourceProvider;

  public AppModule_ProvidesChatBotRepositoryFactory(AppModule module,
      Provider<ChatBotRemoteDataSource> chatBotRemoteDataSourceProvider) {
    this.module = module;
    this.chatBotRemoteDataSourceProvider = chatBotRemoteDataSourceProvider;
  }

  @Override
  public ChatBotRepository get() {
    // The data source is fetched fresh from its Provider each time, so how often it is shared
    // depends on that Provider, not on this class.
    return proxyProvidesChatBotRepository(module, chatBotRemoteDataSourceProvider.get());
  }

  public static AppModule_ProvidesChatBotRepositoryFactory create(AppModule module,
      Provider<ChatBotRemoteDataSource> chatBotRemoteDataSourceProvider) {
    return new AppModule_ProvidesChatBotRepositoryFactory(module, chatBotRemoteDataSourceProvider);
  }

  public static ChatBotRepository proxyProvidesChatBotRepository(AppModule instance,
      ChatBotRemoteDataSource chatBotRemoteDataSource) {
    // A null repository from the module throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesChatBotRepository(chatBotRemoteDataSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
