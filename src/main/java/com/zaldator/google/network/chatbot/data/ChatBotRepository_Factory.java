/*
 * Dagger factory that builds a new ChatBotRepository on every get(), pulling a
 * ChatBotRemoteDataSource from the injected provider each time; the static create and
 * newChatBotRepository helpers let component code build either the factory or the repository
 * directly.
 */
package com.zaldator.google.network.chatbot.data;

import com.zaldator.google.network.chatbot.ChatBotRemoteDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatBotRepository_Factory implements Factory<ChatBotRepository> {
  private final Provider<ChatBotRemoteDataSource> chatBotRemoteDataSourceProvider;

  public ChatBotRepository_Factory(
      Provider<ChatBotRemoteDataSource> chatBotRemoteDataSourceProvider) {
    this.chatBotRemoteDataSourceProvider = chatBotRemoteDataSourceProvider;
  }

  @Override
  public ChatBotRepository get() {
    // The provider is asked again on each call, so whether the data source is shared depends on
    // how that provider is scoped.
    return newChatBotRepository(chatBotRemoteDataSourceProvider.get());
  }

  public static ChatBotRepository_Factory create(
      Provider<ChatBotRemoteDataSource> chatBotRemoteDataSourceProvider) {
    return new ChatBotRepository_Factory(chatBotRemoteDataSourceProvider);
  }

  public static ChatBotRepository newChatBotRepository(
      ChatBotRemoteDataSource chatBotRemoteDataSource) {
    return new ChatBotRepository(chatBotRemoteDataSource);
  }
}
