/*
 * Turns a Retrofit client into a ChatBotRemoteDataSource by way of
 * AppModule.providesChatRemoteData. get resolves the Retrofit Provider and passes the client to
 * the static proxy, and the result feeds the chat-bot repository factory.
 */
package com.zaldator.google.di;

import com.zaldator.google.network.chatbot.ChatBotRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvidesChatRemoteDataFactory implements Factory<ChatBotRemoteDataSource> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvidesChatRemoteDataFactory(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ChatBotRemoteDataSource get() {
    // Which Retrofit client arrives here depends on the Provider passed to create, since several
    // factories in this package produce Retrofit.
    return proxyProvidesChatRemoteData(module, retrofitProvider.get());
  }

  public static AppModule_ProvidesChatRemoteDataFactory create(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvidesChatRemoteDataFactory(module, retrofitProvider);
  }

  public static ChatBotRemoteDataSource proxyProvidesChatRemoteData(AppModule instance,
      Retrofit retrofit) {
    // A null data source from the module causes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesChatRemoteData(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
