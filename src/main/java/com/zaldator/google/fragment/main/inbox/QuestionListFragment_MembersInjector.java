/*
 * Fills the ten injected fields of QuestionListFragment from Dagger providers. The constructor and
 * create only keep one provider per field. injectMembers asks each provider for a value in turn
 * and writes it into the fragment through a static method per field. QuestionListFragment asks for
 * injection at the start of onCreate, before super.onCreate, so these fields are set before its
 * list, refresh and click code reads them.
 */
package com.zaldator.google.fragment.main.inbox;

import com.zaldator.google.db.messages.MessagesRepo;
import com.zaldator.google.db.pearlAiConversation.PearlChatBotMessagesRepo;
import com.zaldator.google.db.question.QuestionsRepo;
import com.zaldator.google.domain.experts.IExpertManager;
import com.zaldator.google.domain.instantanswer.InstantAnswersManager;
import com.zaldator.google.domain.questions.QuestionsManager;
import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.network.lightStreamer.LightstreamerSubscriptionService;
import com.zaldator.google.prefs.IPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * There is one final provider per injected field of the fragment. No per-fragment state is kept
 * here, so a single injector can fill any number of fragment instances.
 */
public final class QuestionListFragment_MembersInjector implements MembersInjector<QuestionListFragment> {
  private final Provider<IPrefs> prefsProvider;

  private final Provider<INetworkProvider> networkProvider;

  private final Provider<IExpertManager> expertManagerProvider;

  private final Provider<QuestionsRepo> questionsRepoProvider;

  private final Provider<InstantAnswersManager> instantAnswersManagerProvider;

  private final Provider<MessagesRepo> messageRepoProvider;

  private final Provider<QuestionsManager> questionsManagerProvider;

  private final Provider<LightstreamerSubscriptionService> lsSubscriptionServiceProvider;

  private final Provider<QuestionsListViewModel> questionsListViewModelProvider;

  private final Provider<PearlChatBotMessagesRepo> pearlChatBotMessagesRepoProvider;

  /**
   * Every parameter has a distinct type, so passing the providers in the wrong order fails to
   * compile rather than placing one dependency in another's field.
   */
  public QuestionListFragment_MembersInjector(Provider<IPrefs> prefsProvider,
      Provider<INetworkProvider> networkProvider, Provider<IExpertManager> expertManagerProvider,
      Provider<QuestionsRepo> questionsRepoProvider,
      Provider<InstantAnswersManager> instantAnswersManagerProvider,
      Provider<MessagesRepo> messageRepoProvider,
      Provider<QuestionsManager> questionsManagerProvider,
      Provider<LightstreamerSubscriptionService> lsSubscriptionServiceProvider,
      Provider<QuestionsListViewModel> questionsListViewModelProvider,
      Provider<PearlChatBotMessagesRepo> pearlChatBotMessagesRepoProvider) {
    this.prefsProvider = prefsProvider;
    this.networkProvider = networkProvider;
    this.expertManagerProvider = expertManagerProvider;
    this.questionsRepoProvider = questionsRepoProvider;
    this.instantAnswersManagerProvider = instantAnswersManagerProvider;
    this.messageRepoProvider = messageRepoProvider;
    this.questionsManagerProvider = questionsManagerProvider;
    this.lsSubscriptionServiceProvider = lsSubscriptionServiceProvider;
    this.questionsListViewModelProvider = questionsListViewModelProvider;
    this.pearlChatBotMessagesRepoProvider = pearlChatBotMessagesRepoProvider;
  }

  /**
   * A static factory that does the same as the constructor and returns the result under the
   * MembersInjector interface.
   */
  public static MembersInjector<QuestionListFragment> create(Provider<IPrefs> prefsProvider,
      Provider<INetworkProvider> networkProvider, Provider<IExpertManager> expertManagerProvider,
      Provider<QuestionsRepo> questionsRepoProvider,
      Provider<InstantAnswersManager> instantAnswersManagerProvider,
      Provider<MessagesRepo> messageRepoProvider,
      Provider<QuestionsManager> questionsManagerProvider,
      Provider<LightstreamerSubscriptionService> lsSubscriptionServiceProvider,
      Provider<QuestionsListViewModel> questionsListViewModelProvider,
      Provider<PearlChatBotMessagesRepo> pearlChatBotMessagesRepoProvider) {
    return new QuestionListFragment_MembersInjector(prefsProvider, networkProvider, expertManagerProvider, questionsRepoProvider, instantAnswersManagerProvider, messageRepoProvider, questionsManagerProvider, lsSubscriptionServiceProvider, questionsListViewModelProvider, pearlChatBotMessagesRepoProvider);
  }

  /**
   * Sets all ten fields in a fixed order, each from a fresh get call. Whether the fragment then
   * shares an object with other screens depends on the scope of the provider, not on this class.
   */
  @Override
  public void injectMembers(QuestionListFragment instance) {
    // The calls run one after another. If a get throws, every field before it is already set and
    // every field after it stays null.
    injectPrefs(instance, prefsProvider.get());
    injectNetworkProvider(instance, networkProvider.get());
    injectExpertManager(instance, expertManagerProvider.get());
    injectQuestionsRepo(instance, questionsRepoProvider.get());
    injectInstantAnswersManager(instance, instantAnswersManagerProvider.get());
    injectMessageRepo(instance, messageRepoProvider.get());
    injectQuestionsManager(instance, questionsManagerProvider.get());
    injectLsSubscriptionService(instance, lsSubscriptionServiceProvider.get());
    // The fragment builds its list rows and logs PAS conversation taps through this object, so it
    // must be set before any page of questions arrives.
    injectQuestionsListViewModel(instance, questionsListViewModelProvider.get());
    injectPearlChatBotMessagesRepo(instance, pearlChatBotMessagesRepoProvider.get());
  }

  /**
   * Each static injector writes the package-visible field directly and does no null check. A null
   * argument is stored as given, and the fragment's later calls on that field would then fail.
   */
  public static void injectPrefs(QuestionListFragment instance, IPrefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectNetworkProvider(QuestionListFragment instance,
      INetworkProvider networkProvider) {
    instance.networkProvider = networkProvider;
  }

  public static void injectExpertManager(QuestionListFragment instance,
      IExpertManager expertManager) {
    instance.expertManager = expertManager;
  }

  public static void injectQuestionsRepo(QuestionListFragment instance,
      QuestionsRepo questionsRepo) {
    instance.questionsRepo = questionsRepo;
  }

  public static void injectInstantAnswersManager(QuestionListFragment instance,
      InstantAnswersManager instantAnswersManager) {
    instance.instantAnswersManager = instantAnswersManager;
  }

  public static void injectMessageRepo(QuestionListFragment instance, MessagesRepo messageRepo) {
    instance.messageRepo = messageRepo;
  }

  public static void injectQuestionsManager(QuestionListFragment instance,
      QuestionsManager questionsManager) {
    instance.questionsManager = questionsManager;
  }

  public static void injectLsSubscriptionService(QuestionListFragment instance,
      LightstreamerSubscriptionService lsSubscriptionService) {
    instance.lsSubscriptionService = lsSubscriptionService;
  }

  public static void injectQuestionsListViewModel(QuestionListFragment instance,
      QuestionsListViewModel questionsListViewModel) {
    instance.questionsListViewModel = questionsListViewModel;
  }

  public static void injectPearlChatBotMessagesRepo(QuestionListFragment instance,
      PearlChatBotMessagesRepo pearlChatBotMessagesRepo) {
    instance.pearlChatBotMessagesRepo = pearlChatBotMessagesRepo;
  }
}
