/*
 * Dagger factory that builds a QuestionsManager from nine providers covering preferences,
 * networking, several repositories, Lightstreamer services and an experiment checker. The
 * constructor only stores the providers, so no dependency is resolved until get is called. get
 * then resolves all nine and hands them to newQuestionsManager, which calls the constructor with
 * the same ordered arguments. create is a static alias for the constructor.
 */
package com.zaldator.google.domain.questions;

import com.zaldator.google.db.messages.MessagesRepo;
import com.zaldator.google.db.pearlAiConversation.PearlChatBotMessagesRepo;
import com.zaldator.google.db.question.QuestionsRepo;
import com.zaldator.google.db.questionPage.QuestionPageRepo;
import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.network.lightStreamer.LightstreamerManager;
import com.zaldator.google.network.lightStreamer.LightstreamerSubscriptionService;
import com.zaldator.google.network.revizely.ExperimentAssignedChecker;
import com.zaldator.google.prefs.IPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QuestionsManager_Factory implements Factory<QuestionsManager> {
  /**
   * Each field holds a provider rather than an instance, so whether a dependency is shared or
   * created fresh depends on how that provider is bound.
   */
  private final Provider<IPrefs> prefsProvider;

  private final Provider<INetworkProvider> networkProvider;

  private final Provider<QuestionPageRepo> questionPageRepoProvider;

  private final Provider<MessagesRepo> messagesRepoProvider;

  private final Provider<QuestionsRepo> questionsRepoProvider;

  private final Provider<LightstreamerManager> lsManagerProvider;

  private final Provider<LightstreamerSubscriptionService> lsSubscriptionServiceProvider;

  private final Provider<PearlChatBotMessagesRepo> pearlChatBotMessagesRepoProvider;

  private final Provider<ExperimentAssignedChecker> experimentAssignedCheckerProvider;

  /**
   * Only stores the providers; none is invoked here, which keeps building the factory free of side
   * effects.
   */
  public QuestionsManager_Factory(Provider<IPrefs> prefsProvider,
      Provider<INetworkProvider> networkProvider,
      Provider<QuestionPageRepo> questionPageRepoProvider,
      Provider<MessagesRepo> messagesRepoProvider, Provider<QuestionsRepo> questionsRepoProvider,
      Provider<LightstreamerManager> lsManagerProvider,
      Provider<LightstreamerSubscriptionService> lsSubscriptionServiceProvider,
      Provider<PearlChatBotMessagesRepo> pearlChatBotMessagesRepoProvider,
      Provider<ExperimentAssignedChecker> experimentAssignedCheckerProvider) {
    this.prefsProvider = prefsProvider;
    this.networkProvider = networkProvider;
    this.questionPageRepoProvider = questionPageRepoProvider;
    this.messagesRepoProvider = messagesRepoProvider;
    this.questionsRepoProvider = questionsRepoProvider;
    this.lsManagerProvider = lsManagerProvider;
    this.lsSubscriptionServiceProvider = lsSubscriptionServiceProvider;
    this.pearlChatBotMessagesRepoProvider = pearlChatBotMessagesRepoProvider;
    this.experimentAssignedCheckerProvider = experimentAssignedCheckerProvider;
  }

  @Override
  public QuestionsManager get() {
    // Every call resolves all nine providers and builds a new manager. The order here must match
    // newQuestionsManager's parameter list, because several neighbouring parameters are different
    // repository types and a swap would fail to compile only if the types differ.
    return newQuestionsManager(prefsProvider.get(), networkProvider.get(), questionPageRepoProvider.get(), messagesRepoProvider.get(), questionsRepoProvider.get(), lsManagerProvider.get(), lsSubscriptionServiceProvider.get(), pearlChatBotMessagesRepoProvider.get(), experimentAssignedCheckerProvider.get());
  }

  /**
   * Same as the constructor. It takes the providers in the same order and adds no checks or
   * caching.
   */
  public static QuestionsManager_Factory create(Provider<IPrefs> prefsProvider,
      Provider<INetworkProvider> networkProvider,
      Provider<QuestionPageRepo> questionPageRepoProvider,
      Provider<MessagesRepo> messagesRepoProvider, Provider<QuestionsRepo> questionsRepoProvider,
      Provider<LightstreamerManager> lsManagerProvider,
      Provider<LightstreamerSubscriptionService> lsSubscriptionServiceProvider,
      Provider<PearlChatBotMessagesRepo> pearlChatBotMessagesRepoProvider,
      Provider<ExperimentAssignedChecker> experimentAssignedCheckerProvider) {
    return new QuestionsManager_Factory(prefsProvider, networkProvider, questionPageRepoProvider, messagesRepoProvider, questionsRepoProvider, lsManagerProvider, lsSubscriptionServiceProvider, pearlChatBotMessagesRepoProvider, experimentAssignedCheckerProvider);
  }

  /**
   * Passes its arguments straight to the QuestionsManager constructor in the same order, so a
   * change to that constructor's signature must be mirrored here and in get.
   */
  public static QuestionsManager newQuestionsManager(IPrefs prefs, INetworkProvider networkProvider,
      QuestionPageRepo questionPageRepo, MessagesRepo messagesRepo,
      QuestionsRepo questionsRepo, LightstreamerManager lsManager,
      LightstreamerSubscriptionService lsSubscriptionService,
      PearlChatBotMessagesRepo pearlChatBotMessagesRepo,
      ExperimentAssignedChecker experimentAssignedChecker) {
    return new QuestionsManager(prefs, networkProvider, questionPageRepo, messagesRepo, questionsRepo, lsManager, lsSubscriptionService, pearlChatBotMessagesRepo, experimentAssignedChecker);
  }
}
