/*
 * Completes a HomeFragment by writing fourteen fields from providers it has held since
 * construction. injectMembers resolves one provider at a time and hands the value to a public
 * static setter, which assigns the fragment field directly. The same setters let callers inject a
 * single field by hand. Three of the values are view models taken straight from providers, so the
 * fragment gets whatever instances those bindings hand out, not ones looked up through a
 * ViewModelProvider. Nothing is resolved before injectMembers runs.
 */
package com.zaldator.google.fragment.main.home;

import com.zaldator.google.activity.MainActivityViewModel;
import com.zaldator.google.db.pearlAiConversation.PearlChatBotMessagesRepo;
import com.zaldator.google.db.question.QuestionsRepo;
import com.zaldator.google.db.trustscore.TrustScoreDbRepo;
import com.zaldator.google.domain.experts.IExpertManager;
import com.zaldator.google.domain.instantanswer.InstantAnswersManager;
import com.zaldator.google.domain.questions.QuestionsManager;
import com.zaldator.google.fragment.main.inbox.QuestionsListViewModel;
import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.network.lightStreamer.LightstreamerSubscriptionService;
import com.zaldator.google.network.summary.repository.SummaryRepository;
import com.zaldator.google.network.videocalls.IMySecureComProvider;
import com.zaldator.google.prefs.IPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds only providers, so one injector can fill any number of HomeFragment objects, and each call
 * resolves every provider anew.
 */
public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<QuestionsRepo> questionsRepoProvider;

  private final Provider<IPrefs> prefsProvider;

  /**
   * Despite its name, this is a Provider of INetworkProvider; the injected value is whatever its
   * get() returns.
   */
  private final Provider<INetworkProvider> networkProvider;

  private final Provider<IExpertManager> expertManagerProvider;

  private final Provider<QuestionsManager> questionsManagerProvider;

  private final Provider<LightstreamerSubscriptionService> lsSubscriptionServiceProvider;

  private final Provider<InstantAnswersManager> instantAnswersManagerProvider;

  /**
   * MainActivityViewModel, HomeViewModel and QuestionsListViewModel all come from plain providers,
   * so whether the fragment shares them with other screens depends on how each one is bound.
   */
  private final Provider<MainActivityViewModel> mainActivityViewModelProvider;

  private final Provider<HomeViewModel> homeViewModelProvider;

  /**
   * Also a Provider despite its name; it supplies the IMySecureComProvider instance that is
   * written to the fragment.
   */
  private final Provider<IMySecureComProvider> mySecureComProvider;

  private final Provider<QuestionsListViewModel> questionsListViewModelProvider;

  private final Provider<SummaryRepository> summaryRepositoryProvider;

  private final Provider<TrustScoreDbRepo> trustScoreDbRepoProvider;

  private final Provider<PearlChatBotMessagesRepo> pearlChatBotMessagesRepoProvider;

  /**
   * Stores all fourteen providers without calling any of them, so building the injector creates no
   * dependencies.
   */
  public HomeFragment_MembersInjector(Provider<QuestionsRepo> questionsRepoProvider,
      Provider<IPrefs> prefsProvider, Provider<INetworkProvider> networkProvider,
      Provider<IExpertManager> expertManagerProvider,
      Provider<QuestionsManager> questionsManagerProvider,
      Provider<LightstreamerSubscriptionService> lsSubscriptionServiceProvider,
      Provider<InstantAnswersManager> instantAnswersManagerProvider,
      Provider<MainActivityViewModel> mainActivityViewModelProvider,
      Provider<HomeViewModel> homeViewModelProvider,
      Provider<IMySecureComProvider> mySecureComProvider,
      Provider<QuestionsListViewModel> questionsListViewModelProvider,
      Provider<SummaryRepository> summaryRepositoryProvider,
      Provider<TrustScoreDbRepo> trustScoreDbRepoProvider,
      Provider<PearlChatBotMessagesRepo> pearlChatBotMessagesRepoProvider) {
    this.questionsRepoProvider = questionsRepoProvider;
    this.prefsProvider = prefsProvider;
    this.networkProvider = networkProvider;
    this.expertManagerProvider = expertManagerProvider;
    this.questionsManagerProvider = questionsManagerProvider;
    this.lsSubscriptionServiceProvider = lsSubscriptionServiceProvider;
    this.instantAnswersManagerProvider = instantAnswersManagerProvider;
    this.mainActivityViewModelProvider = mainActivityViewModelProvider;
    this.homeViewModelProvider = homeViewModelProvider;
    this.mySecureComProvider = mySecureComProvider;
    this.questionsListViewModelProvider = questionsListViewModelProvider;
    this.summaryRepositoryProvider = summaryRepositoryProvider;
    this.trustScoreDbRepoProvider = trustScoreDbRepoProvider;
    this.pearlChatBotMessagesRepoProvider = pearlChatBotMessagesRepoProvider;
  }

  /**
   * Returns the same injector through the MembersInjector interface; the arguments follow the
   * field order above.
   */
  public static MembersInjector<HomeFragment> create(Provider<QuestionsRepo> questionsRepoProvider,
      Provider<IPrefs> prefsProvider, Provider<INetworkProvider> networkProvider,
      Provider<IExpertManager> expertManagerProvider,
      Provider<QuestionsManager> questionsManagerProvider,
      Provider<LightstreamerSubscriptionService> lsSubscriptionServiceProvider,
      Provider<InstantAnswersManager> instantAnswersManagerProvider,
      Provider<MainActivityViewModel> mainActivityViewModelProvider,
      Provider<HomeViewModel> homeViewModelProvider,
      Provider<IMySecureComProvider> mySecureComProvider,
      Provider<QuestionsListViewModel> questionsListViewModelProvider,
      Provider<SummaryRepository> summaryRepositoryProvider,
      Provider<TrustScoreDbRepo> trustScoreDbRepoProvider,
      Provider<PearlChatBotMessagesRepo> pearlChatBotMessagesRepoProvider) {
    return new HomeFragment_MembersInjector(questionsRepoProvider, prefsProvider, networkProvider, expertManagerProvider, questionsManagerProvider, lsSubscriptionServiceProvider, instantAnswersManagerProvider, mainActivityViewModelProvider, homeViewModelProvider, mySecureComProvider, questionsListViewModelProvider, summaryRepositoryProvider, trustScoreDbRepoProvider, pearlChatBotMessagesRepoProvider);
  }

  /**
   * The order of the setter calls below decides which provider is resolved first. If a provider
   * throws, injection stops there: earlier fields stay written and later ones stay unset.
   */
  @Override
  public void injectMembers(HomeFragment instance) {
    injectQuestionsRepo(instance, questionsRepoProvider.get());
    injectPrefs(instance, prefsProvider.get());
    injectNetworkProvider(instance, networkProvider.get());
    injectExpertManager(instance, expertManagerProvider.get());
    injectQuestionsManager(instance, questionsManagerProvider.get());
    injectLsSubscriptionService(instance, lsSubscriptionServiceProvider.get());
    injectInstantAnswersManager(instance, instantAnswersManagerProvider.get());
    injectMainActivityViewModel(instance, mainActivityViewModelProvider.get());
    // homeViewModelProvider is asked again on every injectMembers call, so with an unscoped
    // binding a recreated fragment gets a new HomeViewModel rather than the earlier one.
    injectHomeViewModel(instance, homeViewModelProvider.get());
    injectMySecureComProvider(instance, mySecureComProvider.get());
    injectQuestionsListViewModel(instance, questionsListViewModelProvider.get());
    injectSummaryRepository(instance, summaryRepositoryProvider.get());
    injectTrustScoreDbRepo(instance, trustScoreDbRepoProvider.get());
    injectPearlChatBotMessagesRepo(instance, pearlChatBotMessagesRepoProvider.get());
  }

  /**
   * Writes the field directly with no check, so the argument is stored as given, and the field
   * must be reachable from this package.
   */
  public static void injectQuestionsRepo(HomeFragment instance, QuestionsRepo questionsRepo) {
    instance.questionsRepo = questionsRepo;
  }

  public static void injectPrefs(HomeFragment instance, IPrefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectNetworkProvider(HomeFragment instance,
      INetworkProvider networkProvider) {
    instance.networkProvider = networkProvider;
  }

  public static void injectExpertManager(HomeFragment instance, IExpertManager expertManager) {
    instance.expertManager = expertManager;
  }

  public static void injectQuestionsManager(HomeFragment instance,
      QuestionsManager questionsManager) {
    instance.questionsManager = questionsManager;
  }

  public static void injectLsSubscriptionService(HomeFragment instance,
      LightstreamerSubscriptionService lsSubscriptionService) {
    instance.lsSubscriptionService = lsSubscriptionService;
  }

  public static void injectInstantAnswersManager(HomeFragment instance,
      InstantAnswersManager instantAnswersManager) {
    instance.instantAnswersManager = instantAnswersManager;
  }

  public static void injectMainActivityViewModel(HomeFragment instance,
      MainActivityViewModel mainActivityViewModel) {
    instance.mainActivityViewModel = mainActivityViewModel;
  }

  public static void injectHomeViewModel(HomeFragment instance, HomeViewModel homeViewModel) {
    instance.homeViewModel = homeViewModel;
  }

  public static void injectMySecureComProvider(HomeFragment instance,
      IMySecureComProvider mySecureComProvider) {
    instance.mySecureComProvider = mySecureComProvider;
  }

  public static void injectQuestionsListViewModel(HomeFragment instance,
      QuestionsListViewModel questionsListViewModel) {
    instance.questionsListViewModel = questionsListViewModel;
  }

  public static void injectSummaryRepository(HomeFragment instance,
      SummaryRepository summaryRepository) {
    instance.summaryRepository = summaryRepository;
  }

  /**
   * These setters, like the others, can be called alone to replace one dependency and leave the
   * other thirteen fields as they are.
   */
  public static void injectTrustScoreDbRepo(HomeFragment instance,
      TrustScoreDbRepo trustScoreDbRepo) {
    instance.trustScoreDbRepo = trustScoreDbRepo;
  }

  public static void injectPearlChatBotMessagesRepo(HomeFragment instance,
      PearlChatBotMessagesRepo pearlChatBotMessagesRepo) {
    instance.pearlChatBotMessagesRepo = pearlChatBotMessagesRepo;
  }
}
