/*
 * Creates ChatBotViewModel objects for Dagger from eleven providers, which cover the context,
 * preferences, local repositories, network and API repositories, an experiment checker and the
 * Lightstreamer streaming services. The constructor and create() only keep the providers. All
 * resolution waits for get(), which asks each provider once, in the view model's constructor
 * order, and passes the results straight to ChatBotViewModel. newChatBotViewModel() is the path
 * without providers, for code that already holds every dependency. Nothing is cached here, so
 * every get() yields a new view model.
 */
package com.zaldator.google.fragment.main.chatbot.data;

import android.content.Context;

import com.zaldator.google.db.cbImages.CbRepo;
import com.zaldator.google.db.pearlAiConversation.PearlChatBotMessagesRepo;
import com.zaldator.google.db.trustscore.TrustScoreDbRepo;
import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.network.chatbot.data.ChatBotRepository;
import com.zaldator.google.network.lightStreamer.LightstreamerManager;
import com.zaldator.google.network.lightStreamer.LightstreamerSubscriptionService;
import com.zaldator.google.network.mobileAppApi.IMobileAppApiRepo;
import com.zaldator.google.network.revizely.ExperimentAssignedChecker;
import com.zaldator.google.prefs.IPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory contract: because the factory holds only providers, no dependency is
 * resolved until get() runs.
 */
public final class ChatBotViewModel_Factory implements Factory<ChatBotViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<ChatBotRepository> chatBotRepositoryProvider;

  private final Provider<IPrefs> prefsProvider;

  private final Provider<CbRepo> cbRepoProvider;

  private final Provider<PearlChatBotMessagesRepo> pearlChatBotMessagesRepoProvider;

  private final Provider<TrustScoreDbRepo> trustScoreDbRepoProvider;

  /**
   * Despite its name, this is a Provider of INetworkProvider, and get() unwraps it like the other
   * providers.
   */
  private final Provider<INetworkProvider> networkProvider;

  private final Provider<ExperimentAssignedChecker> experimentAssignedCheckerProvider;

  private final Provider<IMobileAppApiRepo> mobileAppApiRepositoryProvider;

  /**
   * lsManagerProvider and lsSubscriptionServiceProvider feed the last two constructor arguments,
   * in that order.
   */
  private final Provider<LightstreamerManager> lsManagerProvider;

  private final Provider<LightstreamerSubscriptionService> lsSubscriptionServiceProvider;

  /**
   * Only stores the providers and calls none of them, so building the factory creates no
   * dependency.
   */
  public ChatBotViewModel_Factory(Provider<Context> contextProvider,
      Provider<ChatBotRepository> chatBotRepositoryProvider, Provider<IPrefs> prefsProvider,
      Provider<CbRepo> cbRepoProvider,
      Provider<PearlChatBotMessagesRepo> pearlChatBotMessagesRepoProvider,
      Provider<TrustScoreDbRepo> trustScoreDbRepoProvider,
      Provider<INetworkProvider> networkProvider,
      Provider<ExperimentAssignedChecker> experimentAssignedCheckerProvider,
      Provider<IMobileAppApiRepo> mobileAppApiRepositoryProvider,
      Provider<LightstreamerManager> lsManagerProvider,
      Provider<LightstreamerSubscriptionService> lsSubscriptionServiceProvider) {
    this.contextProvider = contextProvider;
    this.chatBotRepositoryProvider = chatBotRepositoryProvider;
    this.prefsProvider = prefsProvider;
    this.cbRepoProvider = cbRepoProvider;
    this.pearlChatBotMessagesRepoProvider = pearlChatBotMessagesRepoProvider;
    this.trustScoreDbRepoProvider = trustScoreDbRepoProvider;
    this.networkProvider = networkProvider;
    this.experimentAssignedCheckerProvider = experimentAssignedCheckerProvider;
    this.mobileAppApiRepositoryProvider = mobileAppApiRepositoryProvider;
    this.lsManagerProvider = lsManagerProvider;
    this.lsSubscriptionServiceProvider = lsSubscriptionServiceProvider;
  }

  @Override
  public ChatBotViewModel get() {
    // Calls each provider's get() left to right in parameter order, once per call of this method.
    // Two calls to get() therefore yield two ChatBotViewModel objects, and whether they share
    // dependencies depends on how each provider is scoped.
    return new ChatBotViewModel(contextProvider.get(), chatBotRepositoryProvider.get(), prefsProvider.get(), cbRepoProvider.get(), pearlChatBotMessagesRepoProvider.get(), trustScoreDbRepoProvider.get(), networkProvider.get(), experimentAssignedCheckerProvider.get(), mobileAppApiRepositoryProvider.get(), lsManagerProvider.get(), lsSubscriptionServiceProvider.get());
  }

  /**
   * Static counterpart of the constructor: it returns a new factory over the same eleven providers
   * without resolving any of them.
   */
  public static ChatBotViewModel_Factory create(Provider<Context> contextProvider,
      Provider<ChatBotRepository> chatBotRepositoryProvider, Provider<IPrefs> prefsProvider,
      Provider<CbRepo> cbRepoProvider,
      Provider<PearlChatBotMessagesRepo> pearlChatBotMessagesRepoProvider,
      Provider<TrustScoreDbRepo> trustScoreDbRepoProvider,
      Provider<INetworkProvider> networkProvider,
      Provider<ExperimentAssignedChecker> experimentAssignedCheckerProvider,
      Provider<IMobileAppApiRepo> mobileAppApiRepositoryProvider,
      Provider<LightstreamerManager> lsManagerProvider,
      Provider<LightstreamerSubscriptionService> lsSubscriptionServiceProvider) {
    return new ChatBotViewModel_Factory(contextProvider, chatBotRepositoryProvider, prefsProvider, cbRepoProvider, pearlChatBotMessagesRepoProvider, trustScoreDbRepoProvider, networkProvider, experimentAssignedCheckerProvider, mobileAppApiRepositoryProvider, lsManagerProvider, lsSubscriptionServiceProvider);
  }

  /**
   * Builds a ChatBotViewModel straight from ready instances, so the caller decides each
   * dependency's lifetime. Arguments follow the same order as the ChatBotViewModel constructor.
   */
  public static ChatBotViewModel newChatBotViewModel(Context context,
      ChatBotRepository chatBotRepository, IPrefs prefs, CbRepo cbRepo,
      PearlChatBotMessagesRepo pearlChatBotMessagesRepo, TrustScoreDbRepo trustScoreDbRepo,
      INetworkProvider networkProvider, ExperimentAssignedChecker experimentAssignedChecker,
      IMobileAppApiRepo mobileAppApiRepository, LightstreamerManager lsManager,
      LightstreamerSubscriptionService lsSubscriptionService) {
    return new ChatBotViewModel(context, chatBotRepository, prefs, cbRepo, pearlChatBotMessagesRepo, trustScoreDbRepo, networkProvider, experimentAssignedChecker, mobileAppApiRepository, lsManager, lsSubscriptionService);
  }
}
