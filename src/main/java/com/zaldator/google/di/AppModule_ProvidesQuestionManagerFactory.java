/*
 * Creates the QuestionsManager by handing nine collaborators to AppModule.providesQuestionManager:
 * preferences, the network provider, several repositories, the Lightstreamer manager and
 * subscription service, and an ExperimentAssignedChecker. The factory holds one Provider per
 * collaborator and resolves none of them until get(). Building the factory is therefore cheap, and
 * a failing dependency only shows when a manager is requested. get() resolves the Providers left
 * to right in the proxy's parameter order and passes the results straight through. The proxy calls
 * the module method and refuses a null return. No instance is kept, so reuse across calls depends
 * on the module method.
 */
package com.zaldator.google.di;

import com.zaldator.google.db.messages.MessagesRepo;
import com.zaldator.google.db.pearlAiConversation.PearlChatBotMessagesRepo;
import com.zaldator.google.db.question.QuestionsRepo;
import com.zaldator.google.db.questionPage.QuestionPageRepo;
import com.zaldator.google.domain.questions.QuestionsManager;
import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.network.lightStreamer.LightstreamerManager;
import com.zaldator.google.network.lightStreamer.LightstreamerSubscriptionService;
import com.zaldator.google.network.revizely.ExperimentAssignedChecker;
import com.zaldator.google.prefs.IPrefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesQuestionManagerFactory implements Factory<QuestionsManager> {
  private final AppModule module;

  private final Provider<IPrefs> prefsProvider;

  private final Provider<INetworkProvider> networkProvider;

  private final Provider<QuestionPageRepo> questionPageRepoProvider;

  private final Provider<MessagesRepo> messagesRepoProvider;

  private final Provider<QuestionsRepo> questionsRepoProvider;

  private final Provider<LightstreamerManager> lightstreamerManagerProvider;

  private final Provider<LightstreamerSubscriptionService> lightstreamerSubscriptionServiceProvider;

  private final Provider<PearlChatBotMessagesRepo> pearlChatBotMessagesRepoProvider;

  private final Provider<ExperimentAssignedChecker> experimentAssignedCheckerProvider;

  /**
   * The constructor and create() take the Providers in the same order as the proxy's parameters.
   * Generic Provider types are invariant and every element type here differs, so a wrong order
   * fails to compile instead of wiring the wrong collaborator.
   */
  public AppModule_ProvidesQuestionManagerFactory(AppModule module, Provider<IPrefs> prefsProvider,
      Provider<INetworkProvider> networkProvider,
      Provider<QuestionPageRepo> questionPageRepoProvider,
      Provider<MessagesRepo> messagesRepoProvider, Provider<QuestionsRepo> questionsRepoProvider,
      Provider<LightstreamerManager> lightstreamerManagerProvider,
      Provider<LightstreamerSubscriptionService> lightstreamerSubscriptionServiceProvider,
      Provider<PearlChatBotMessagesRepo> pearlChatBotMessagesRepoProvider,
      Provider<ExperimentAssignedChecker> experimentAssignedCheckerProvider) {
    this.module = module;
    this.prefsProvider = prefsProvider;
    this.networkProvider = networkProvider;
    this.questionPageRepoProvider = questionPageRepoProvider;
    this.messagesRepoProvider = messagesRepoProvider;
    this.questionsRepoProvider = questionsRepoProvider;
    this.lightstreamerManagerProvider = lightstreamerManagerProvider;
    this.lightstreamerSubscriptionServiceProvider = lightstreamerSubscriptionServiceProvider;
    this.pearlChatBotMessagesRepoProvider = pearlChatBotMessagesRepoProvider;
    this.experimentAssignedCheckerProvider = experimentAssignedCheckerProvider;
  }

  @Override
  public QuestionsManager get() {
    // Each Provider's get() runs here, one after another in argument order, so any side effects of
    // building a dependency happen in this order on every call. A dependency that throws stops the
    // call before the module method runs.
    return proxyProvidesQuestionManager(module, prefsProvider.get(), networkProvider.get(),
        questionPageRepoProvider.get(), messagesRepoProvider.get(), questionsRepoProvider.get(),
        lightstreamerManagerProvider.get(), lightstreamerSubscriptionServiceProvider.get(),
        pearlChatBotMessagesRepoProvider.get(), experimentAssignedCheckerProvider.get());
  }

  /**
   * Static twin of the constructor. It returns a factory the wiring code can hold as a
   * Provider<QuestionsManager>.
   */
  public static AppModule_ProvidesQuestionManagerFactory create(AppModule module,
      Provider<IPrefs> prefsProvider, Provider<INetworkProvider> networkProvider,
      Provider<QuestionPageRepo> questionPageRepoProvider,
      Provider<MessagesRepo> messagesRepoProvider, Provider<QuestionsRepo> questionsRepoProvider,
      Provider<LightstreamerManager> lightstreamerManagerProvider,
      Provider<LightstreamerSubscriptionService> lightstreamerSubscriptionServiceProvider,
      Provider<PearlChatBotMessagesRepo> pearlChatBotMessagesRepoProvider,
      Provider<ExperimentAssignedChecker> experimentAssignedCheckerProvider) {
    return new AppModule_ProvidesQuestionManagerFactory(module, prefsProvider, networkProvider,
        questionPageRepoProvider, messagesRepoProvider, questionsRepoProvider,
        lightstreamerManagerProvider, lightstreamerSubscriptionServiceProvider,
        pearlChatBotMessagesRepoProvider, experimentAssignedCheckerProvider);
  }

  public static QuestionsManager proxyProvidesQuestionManager(AppModule instance, IPrefs prefs,
      INetworkProvider networkProvider, QuestionPageRepo questionPageRepo,
      MessagesRepo messagesRepo, QuestionsRepo questionsRepo,
      LightstreamerManager lightstreamerManager,
      LightstreamerSubscriptionService lightstreamerSubscriptionService,
      PearlChatBotMessagesRepo pearlChatBotMessagesRepo,
      ExperimentAssignedChecker experimentAssignedChecker) {
    // A null from providesQuestionManager becomes a NullPointerException with this message, so a
    // QuestionsManager handed out by this factory is never null.
    return Preconditions.checkNotNull(instance.providesQuestionManager(prefs, networkProvider, questionPageRepo, messagesRepo, questionsRepo, lightstreamerManager, lightstreamerSubscriptionService, pearlChatBotMessagesRepo, experimentAssignedChecker), "Cannot return null from a non-@Nullable @Provides method");
  }
}
