/*
 * Fills the dependency fields of a MainFragment from eight javax.inject Providers. The providers
 * are handed in once, through the constructor or the static create method, and kept in final
 * fields. Each later injectMembers call asks every provider for a value and assigns it to the
 * matching fragment field through one of the public static inject methods, which can also be
 * called on their own to set a single field. The class writes straight to the fragment's fields,
 * so those fields must stay non-private and the fragment must remain in this package.
 */
package com.zaldator.google.fragment.main;

import com.zaldator.google.activity.MainActivityViewModel;
import com.zaldator.google.db.messages.MessagesRepo;
import com.zaldator.google.db.pearlAiConversation.PearlChatBotMessagesRepo;
import com.zaldator.google.domain.questions.QuestionsManager;
import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.network.lightStreamer.LightstreamerSubscriptionService;
import com.zaldator.google.network.revizely.IRevizelyProvider;
import com.zaldator.google.prefs.IPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds nothing but the providers, so one injector can serve any number of fragment instances; the
 * fragment passed in is the only object it changes.
 */
public final class MainFragment_MembersInjector implements MembersInjector<MainFragment> {
  private final Provider<IPrefs> prefsProvider;

  private final Provider<INetworkProvider> networkProvider;

  private final Provider<MessagesRepo> messagesRepoProvider;

  private final Provider<MainActivityViewModel> mainActivityViewModelProvider;

  private final Provider<QuestionsManager> questionsManagerProvider;

  private final Provider<LightstreamerSubscriptionService> lsSubscriptionServiceProvider;

  private final Provider<PearlChatBotMessagesRepo> pearlChatBotMessagesRepoProvider;

  private final Provider<IRevizelyProvider> revizelyProvider;

  /**
   * The providers are only stored here and never called, so no dependency is resolved until
   * injectMembers runs.
   */
  public MainFragment_MembersInjector(Provider<IPrefs> prefsProvider,
      Provider<INetworkProvider> networkProvider, Provider<MessagesRepo> messagesRepoProvider,
      Provider<MainActivityViewModel> mainActivityViewModelProvider,
      Provider<QuestionsManager> questionsManagerProvider,
      Provider<LightstreamerSubscriptionService> lsSubscriptionServiceProvider,
      Provider<PearlChatBotMessagesRepo> pearlChatBotMessagesRepoProvider,
      Provider<IRevizelyProvider> revizelyProvider) {
    this.prefsProvider = prefsProvider;
    this.networkProvider = networkProvider;
    this.messagesRepoProvider = messagesRepoProvider;
    this.mainActivityViewModelProvider = mainActivityViewModelProvider;
    this.questionsManagerProvider = questionsManagerProvider;
    this.lsSubscriptionServiceProvider = lsSubscriptionServiceProvider;
    this.pearlChatBotMessagesRepoProvider = pearlChatBotMessagesRepoProvider;
    this.revizelyProvider = revizelyProvider;
  }

  /**
   * Returns the MembersInjector interface rather than this class, so callers depend only on that
   * contract; the arguments go to the constructor in the same order.
   */
  public static MembersInjector<MainFragment> create(Provider<IPrefs> prefsProvider,
      Provider<INetworkProvider> networkProvider, Provider<MessagesRepo> messagesRepoProvider,
      Provider<MainActivityViewModel> mainActivityViewModelProvider,
      Provider<QuestionsManager> questionsManagerProvider,
      Provider<LightstreamerSubscriptionService> lsSubscriptionServiceProvider,
      Provider<PearlChatBotMessagesRepo> pearlChatBotMessagesRepoProvider,
      Provider<IRevizelyProvider> revizelyProvider) {
    return new MainFragment_MembersInjector(prefsProvider, networkProvider, messagesRepoProvider, mainActivityViewModelProvider, questionsManagerProvider, lsSubscriptionServiceProvider, pearlChatBotMessagesRepoProvider, revizelyProvider);
  }

  /**
   * Resolves and assigns the fields in a fixed order, from prefs to revizelyProvider. A provider
   * that throws stops the sequence, leaving earlier fields set and later ones at their previous
   * values. Every call runs get() again, so whether the fragment receives a shared or a fresh
   * object depends on how each binding is scoped.
   */
  @Override
  public void injectMembers(MainFragment instance) {
    injectPrefs(instance, prefsProvider.get());
    injectNetworkProvider(instance, networkProvider.get());
    injectMessagesRepo(instance, messagesRepoProvider.get());
    injectMainActivityViewModel(instance, mainActivityViewModelProvider.get());
    injectQuestionsManager(instance, questionsManagerProvider.get());
    injectLsSubscriptionService(instance, lsSubscriptionServiceProvider.get());
    injectPearlChatBotMessagesRepo(instance, pearlChatBotMessagesRepoProvider.get());
    injectRevizelyProvider(instance, revizelyProvider.get());
  }

  /**
   * Plain field assignment with no null check, so passing null clears the fragment's prefs field
   * rather than failing.
   */
  public static void injectPrefs(MainFragment instance, IPrefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectNetworkProvider(MainFragment instance, INetworkProvider networkProvider) {
    instance.networkProvider = networkProvider;
  }

  public static void injectMessagesRepo(MainFragment instance, MessagesRepo messagesRepo) {
    instance.messagesRepo = messagesRepo;
  }

  public static void injectMainActivityViewModel(MainFragment instance,
      MainActivityViewModel mainActivityViewModel) {
    instance.mainActivityViewModel = mainActivityViewModel;
  }

  public static void injectQuestionsManager(MainFragment instance,
      QuestionsManager questionsManager) {
    instance.questionsManager = questionsManager;
  }

  /**
   * The fragment field is named lsSubscriptionService, unlike the provider field, so renaming it
   * on the fragment means changing this assignment too.
   */
  public static void injectLsSubscriptionService(MainFragment instance,
      LightstreamerSubscriptionService lsSubscriptionService) {
    instance.lsSubscriptionService = lsSubscriptionService;
  }

  public static void injectPearlChatBotMessagesRepo(MainFragment instance,
      PearlChatBotMessagesRepo pearlChatBotMessagesRepo) {
    instance.pearlChatBotMessagesRepo = pearlChatBotMessagesRepo;
  }

  public static void injectRevizelyProvider(MainFragment instance,
      IRevizelyProvider revizelyProvider) {
    instance.revizelyProvider = revizelyProvider;
  }
}
