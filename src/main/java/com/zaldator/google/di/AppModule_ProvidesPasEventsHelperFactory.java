/*
 * Builds a PasEventsHelper by calling AppModule.providesPasEventsHelper with preferences, a
 * PearlChatBotMessagesRepo and a CoroutineScope. The constructor and create() only store the
 * module and the three Providers. get() pulls one value from each, in the order prefs, repo,
 * scope, and forwards them through the static proxy. The proxy accepts no null from the module:
 * Preconditions.checkNotNull throws a NullPointerException with its message instead. This class
 * keeps no instance, so whether repeated get() calls return the same helper is decided by the
 * module method.
 */
package com.zaldator.google.di;

import com.zaldator.google.db.pearlAiConversation.PearlChatBotMessagesRepo;
import com.zaldator.google.fragment.main.chatbot.util.PasEventsHelper;
import com.zaldator.google.prefs.IPrefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class AppModule_ProvidesPasEventsHelperFactory implements Factory<PasEventsHelper> {
  private final AppModule module;

  private final Provider<IPrefs> prefsProvider;

  private final Provider<PearlChatBotMessagesRepo> pasConversationRepoProvider;

  /**
   * Supplies the scope handed to the helper; it is fetched again on every get().
   */
  private final Provider<CoroutineScope> coroutineScopeProvider;

  public AppModule_ProvidesPasEventsHelperFactory(AppModule module, Provider<IPrefs> prefsProvider,
      Provider<PearlChatBotMessagesRepo> pasConversationRepoProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    this.module = module;
    this.prefsProvider = prefsProvider;
    this.pasConversationRepoProvider = pasConversationRepoProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public PasEventsHelper get() {
    return proxyProvidesPasEventsHelper(module, prefsProvider.get(),
        pasConversationRepoProvider.get(), coroutineScopeProvider.get());
  }

  public static AppModule_ProvidesPasEventsHelperFactory create(AppModule module,
      Provider<IPrefs> prefsProvider,
      Provider<PearlChatBotMessagesRepo> pasConversationRepoProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new AppModule_ProvidesPasEventsHelperFactory(module, prefsProvider,
        pasConversationRepoProvider, coroutineScopeProvider);
  }

  public static PasEventsHelper proxyProvidesPasEventsHelper(AppModule instance, IPrefs prefs,
      PearlChatBotMessagesRepo pasConversationRepo, CoroutineScope coroutineScope) {
    return Preconditions.checkNotNull(instance.providesPasEventsHelper(prefs, pasConversationRepo, coroutineScope), "Cannot return null from a non-@Nullable @Provides method");
  }
}
