/*
 * Builds the app's object graph with Dagger and delivers it by member injection. A Builder
 * collects the modules, and the constructor runs initialize, which creates one provider per
 * binding in dependency order. The Application, two activities, a messaging service and their
 * fragments then receive ready-made objects. Most app-wide objects sit behind DoubleCheck
 * providers, so every subcomponent that asks for one gets the same instance, while most view
 * models are built fresh for each request. Activities and the service are reached through
 * class-keyed dispatching injectors; each activity subcomponent owns its own fragment map and one
 * MobileConfigViewModel. initialize must finish before any inject call, because every lookup reads
 * the fields it sets.
 */
package com.zaldator.google.di;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.work.WorkerFactory;

import com.google.common.collect.ImmutableMap;
import com.zaldator.google.JAplication;
import com.zaldator.google.JAplication_MembersInjector;
import com.zaldator.google.activity.LoginActivity;
import com.zaldator.google.activity.LoginActivity_MembersInjector;
import com.zaldator.google.activity.MainActivity;
import com.zaldator.google.activity.MainActivityViewModel;
import com.zaldator.google.activity.MainActivityViewModel_Factory;
import com.zaldator.google.activity.MainActivity_MembersInjector;
import com.zaldator.google.db.JaDataBase;
import com.zaldator.google.db.cbImages.CbRepo;
import com.zaldator.google.db.messages.MessagesRepo;
import com.zaldator.google.db.pearlAiConversation.PearlChatBotMessagesRepo;
import com.zaldator.google.db.question.QuestionsRepo;
import com.zaldator.google.db.questionPage.QuestionPageRepo;
import com.zaldator.google.db.trustscore.TrustScoreDbRepo;
import com.zaldator.google.domain.experts.IExpertManager;
import com.zaldator.google.domain.gtm.IGTMManager;
import com.zaldator.google.domain.instantanswer.InstantAnswersManager;
import com.zaldator.google.domain.questions.QuestionsManager;
import com.zaldator.google.fragment.expert.ExpertProfileFragment;
import com.zaldator.google.fragment.expert.ExpertProfileFragment_MembersInjector;
import com.zaldator.google.fragment.favoriteExpert.FavoriteExpertAskQuestionFragment;
import com.zaldator.google.fragment.favoriteExpert.FavoriteExpertAskQuestionFragment_MembersInjector;
import com.zaldator.google.fragment.favoriteExpert.FavoriteExpertListFragment;
import com.zaldator.google.fragment.favoriteExpert.FavoriteExpertListFragment_MembersInjector;
import com.zaldator.google.fragment.favoriteExpert.FavoriteExpertViewModel;
import com.zaldator.google.fragment.login.ForgotPasswordFragment;
import com.zaldator.google.fragment.login.ForgotPasswordFragment_MembersInjector;
import com.zaldator.google.fragment.login.LoginCheckMagicLink;
import com.zaldator.google.fragment.login.LoginCheckMagicLink_MembersInjector;
import com.zaldator.google.fragment.login.LoginWithPhoneNumber;
import com.zaldator.google.fragment.login.LoginWithPhoneNumber_MembersInjector;
import com.zaldator.google.fragment.login.LoginZaldaTorFragment;
import com.zaldator.google.fragment.login.LoginZaldaTorFragment_MembersInjector;
import com.zaldator.google.fragment.login.SipCcFragment;
import com.zaldator.google.fragment.login.SipCcFragment_MembersInjector;
import com.zaldator.google.fragment.login.SipLoginFragment;
import com.zaldator.google.fragment.login.SipLoginFragment_MembersInjector;
import com.zaldator.google.fragment.login.firstlaunch.FirstLaunchFragment;
import com.zaldator.google.fragment.login.signup.SignUpEmailFragment;
import com.zaldator.google.fragment.login.signup.SignUpEmailFragment_MembersInjector;
import com.zaldator.google.fragment.login.signup.SignUpEmailViewModel;
import com.zaldator.google.fragment.login.signup.askquestion.SignUpAskQuestionFragment;
import com.zaldator.google.fragment.login.signup.experts.SignUpExpertsSlidesFragment;
import com.zaldator.google.fragment.login.signup.experts.SignUpExpertsSlidesFragment_MembersInjector;
import com.zaldator.google.fragment.main.MainFragment;
import com.zaldator.google.fragment.main.MainFragment_MembersInjector;
import com.zaldator.google.fragment.main.ask_question.AskQuestionFragment;
import com.zaldator.google.fragment.main.ask_question.AskQuestionFragment_MembersInjector;
import com.zaldator.google.fragment.main.ask_question.AskQuestionViewModel;
import com.zaldator.google.fragment.main.ask_question.AskQuestionViewModel_Factory;
import com.zaldator.google.fragment.main.ask_question.ChooseCategoryFragment;
import com.zaldator.google.fragment.main.ask_question.ChooseCategoryFragment_MembersInjector;
import com.zaldator.google.fragment.main.chatbot.ChatBotFragment;
import com.zaldator.google.fragment.main.chatbot.ChatBotFragment_MembersInjector;
import com.zaldator.google.fragment.main.chatbot.data.ChatBotViewModel;
import com.zaldator.google.fragment.main.chatbot.data.ChatBotViewModel_Factory;
import com.zaldator.google.fragment.main.chatbot.data.MobileConfigViewModel;
import com.zaldator.google.fragment.main.chatbot.initialScreen.InitialChatBotScreenFragment;
import com.zaldator.google.fragment.main.chatbot.initialScreen.InitialChatBotScreenFragment_MembersInjector;
import com.zaldator.google.fragment.main.chatbot.util.PasEventsHelper;
import com.zaldator.google.fragment.main.home.HomeFragment;
import com.zaldator.google.fragment.main.home.HomeFragment_MembersInjector;
import com.zaldator.google.fragment.main.home.HomeViewModel;
import com.zaldator.google.fragment.main.home.HomeViewModel_Factory;
import com.zaldator.google.fragment.main.home.dynamicStatus.VideoPlayerFragment;
import com.zaldator.google.fragment.main.home.dynamicStatus.util.SendRatingRepoImpl;
import com.zaldator.google.fragment.main.home.survey.SurveyBottomSheetFragment;
import com.zaldator.google.fragment.main.home.survey.SurveyBottomSheetFragment_MembersInjector;
import com.zaldator.google.fragment.main.inbox.QuestionListFragment;
import com.zaldator.google.fragment.main.inbox.QuestionListFragment_MembersInjector;
import com.zaldator.google.fragment.main.inbox.QuestionsListViewModel;
import com.zaldator.google.fragment.main.phonecalls.ConnectionTypeFragment;
import com.zaldator.google.fragment.main.phonecalls.ConnectionTypeFragment_MembersInjector;
import com.zaldator.google.fragment.main.settings.EditEmailFragment;
import com.zaldator.google.fragment.main.settings.EditEmailFragment_MembersInjector;
import com.zaldator.google.fragment.main.settings.EditPasswordFragment;
import com.zaldator.google.fragment.main.settings.EditPasswordFragment_MembersInjector;
import com.zaldator.google.fragment.main.settings.EditPhoneNumberFragment;
import com.zaldator.google.fragment.main.settings.EditProfileFragment;
import com.zaldator.google.fragment.main.settings.EditProfileFragment_MembersInjector;
import com.zaldator.google.fragment.main.settings.SettingsFragment;
import com.zaldator.google.fragment.main.settings.SettingsFragment_MembersInjector;
import com.zaldator.google.fragment.main.settings.SettingsViewModel;
import com.zaldator.google.fragment.main.settings.SettingsViewModel_Factory;
import com.zaldator.google.fragment.main.settings.manageMembership.ManageMembershipFragment;
import com.zaldator.google.fragment.main.settings.manageMembership.ManageMembershipFragment_MembersInjector;
import com.zaldator.google.fragment.onboarding.OnboardingContentFragment;
import com.zaldator.google.fragment.onboarding.OnboardingContentFragment_MembersInjector;
import com.zaldator.google.fragment.onboarding.OnboardingMainFragment;
import com.zaldator.google.fragment.onboarding.OnboardingMainFragment_MembersInjector;
import com.zaldator.google.fragment.onboarding.OnboardingNotificationScreen;
import com.zaldator.google.fragment.onboarding.OnboardingNotificationScreen_MembersInjector;
import com.zaldator.google.fragment.qna.AddToFavoriteDialogFragment;
import com.zaldator.google.fragment.qna.QnaChatFragment;
import com.zaldator.google.fragment.qna.QnaChatFragment_MembersInjector;
import com.zaldator.google.fragment.qna.QnaImagesViewModel;
import com.zaldator.google.fragment.qna.QnaViewModel;
import com.zaldator.google.fragment.qna.QnaViewModel_Factory;
import com.zaldator.google.fragment.qna.VideoCallFragment;
import com.zaldator.google.fragment.qna.VideoCallFragment_MembersInjector;
import com.zaldator.google.fragment.relatedQuestions.RelatedQuestionsChatFragment;
import com.zaldator.google.fragment.relatedQuestions.RelatedQuestionsChatFragment_MembersInjector;
import com.zaldator.google.fragment.relatedQuestions.RelatedQuestionsFragment;
import com.zaldator.google.fragment.relatedQuestions.RelatedQuestionsFragment_MembersInjector;
import com.zaldator.google.fragment.secondOpinion.SecondOpinionFragment;
import com.zaldator.google.fragment.secondOpinion.SecondOpinionFragment_MembersInjector;
import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.network.chatbot.ChatBotRemoteDataSource;
import com.zaldator.google.network.chatbot.data.ChatBotRepository;
import com.zaldator.google.network.guest.GuestUserRepo;
import com.zaldator.google.network.jate.IJateNetworkProvider;
import com.zaldator.google.network.justanswersso.IZaldaTorSsoProvider;
import com.zaldator.google.network.lightStreamer.LightstreamerManager;
import com.zaldator.google.network.lightStreamer.LightstreamerSubscriptionService;
import com.zaldator.google.network.logs.LogsInterceptor;
import com.zaldator.google.network.mobileAppApi.IMobileAppApiRepo;
import com.zaldator.google.network.revizely.ExperimentAssignedChecker;
import com.zaldator.google.network.revizely.ExperimentManager;
import com.zaldator.google.network.revizely.IRevizelyProvider;
import com.zaldator.google.network.revizely.StandAloneExperimentController;
import com.zaldator.google.network.summary.repository.SummaryRepository;
import com.zaldator.google.network.summary.repository.mysecure.MySecureRepository;
import com.zaldator.google.network.trackingApi.TrackingApiRepository;
import com.zaldator.google.network.videocalls.IMySecureComProvider;
import com.zaldator.google.prefs.IPrefs;
import com.zaldator.google.service.JAFirebaseMessagingService;
import com.zaldator.google.service.JAFirebaseMessagingService_MembersInjector;
import com.zaldator.google.util.auth.IAccessTokenProvider;
import com.zaldator.google.util.auth.ITokenCredentialsConverter;
import com.zaldator.google.util.auth.ITokenCredentialsStorage;
import com.zaldator.google.util.phonenumberkit.ChooseCountryCodeFragment;
import com.zaldator.google.util.phonenumberkit.ChooseCountryCodeFragment_MembersInjector;
import com.zaldator.google.util.phonenumberkit.ChooseCountryCodeViewModel;
import com.zaldator.google.util.phonenumberkit.ChooseCountryCodeViewModel_Factory;
import com.zaldator.google.util.updateapp.UpdateDialogFragment;
import com.zaldator.google.util.updateapp.UpdateDialogFragment_MembersInjector;
import com.zaldator.google.view.WhatsNewFragment;
import com.zaldator.google.view.WhatsNewFragment_MembersInjector;
import com.zaldator.google.view.bonus.BonusFragment;
import com.zaldator.google.view.bonus.BonusFragment_MembersInjector;
import com.zaldator.google.view.bonus.BonusViewModel;
import com.zaldator.google.view.bonus.data.BonusCurrencyRepo;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Root component. Every field is a provider created once in initialize and read by the inner
 * subcomponents through the enclosing instance, so one DaggerAppComponent holds all of the app's
 * shared state. Providers wrapped in DoubleCheck return the same object on every get(). The bare
 * view-model factories and the anonymous builder providers return a new object on each get().
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * One checker built from prefs alone; QuestionsManager, ChatBotViewModel and ChatBotFragment all
   * receive this same instance.
   */
  private Provider<ExperimentAssignedChecker> providesExperimentAssignedCheckerProvider;

  /**
   * Shared manager built from the main network provider, prefs and the video-calls provider;
   * MainActivity, HomeFragment and QuestionListFragment all get this one object.
   */
  private Provider<InstantAnswersManager> providesInstantAnswersManagerProvider;

  /**
   * Interceptor added to the SSO, main, Revizely and guest HTTP clients. It is itself built from
   * the api-logs Retrofit and prefs, so it must exist before any of those clients is wired.
   */
  private Provider<LogsInterceptor> providesLogsInterceptorProvider;

  /**
   * Main HTTP client and the only one that receives the access-token provider; the main, chatbot
   * and Jate Retrofit instances all share it.
   */
  private Provider<OkHttpClient> providesOkHttpClientProvider;

  /**
   * Main Retrofit, built on the main client; it backs the main network provider and the bonus
   * currency repo.
   */
  private Provider<Retrofit> providesRetrofitProvider;

  /**
   * Repo built on the video-calls Retrofit rather than the main one; MobileConfigViewModel,
   * SignUpEmailViewModel and ChatBotViewModel all read it.
   */
  private Provider<IMobileAppApiRepo> providesMobileAppApiRepoProvider;

  /**
   * Main network provider and the binding most injection sites ask for; built from the main
   * Retrofit, the api-logs Retrofit and context.
   */
  private Provider<INetworkProvider> providesNetworkProvider;

  /**
   * Expert manager built only from the main network provider and shared by every fragment that
   * lists or shows experts, as well as by the Lightstreamer subscription service.
   */
  private Provider<IExpertManager> providesExpertManagerProvider;

  /**
   * Application binding from AppModule. Only the Lightstreamer bindings read it, and initialize
   * creates it inline when it first wires the URL provider.
   */
  private Provider<Application> providesApplicationProvider;

  /**
   * Preferences built from context. Nearly every other binding takes prefs, which is why
   * initialize creates this provider in its first assignment.
   */
  private Provider<IPrefs> providesPrefsProvider;

  /**
   * Token provider that combines the SSO provider with stored credentials. The main HTTP client
   * takes it, so it has to be wired before that client.
   */
  private Provider<IAccessTokenProvider> providesAccessTokenProvider;

  /**
   * Trust score repo. This and the message, question-page, question, pearl and chatbot-image repos
   * are all built from the single JaDataBase instance, so they share one database.
   */
  private Provider<TrustScoreDbRepo> provideTrustScoreRepoProvider;

  /**
   * Message repo; QuestionsManager, MainFragment, QnaChatFragment and QuestionListFragment share
   * this instance.
   */
  private Provider<MessagesRepo> provideMessageRepoProvider;

  /**
   * Question-page repo, read by QuestionsManager and by every HomeViewModel.
   */
  private Provider<QuestionPageRepo> provideQuestionPageRepoProvider;

  /**
   * Question repo; QuestionsManager, HomeFragment, QnaChatFragment and QuestionListFragment share
   * it.
   */
  private Provider<QuestionsRepo> provideQuestionRepoProvider;

  /**
   * Bonus currency repo built from the main Retrofit and context. Only BonusViewModel uses it, and
   * it is the last binding initialize wires.
   */
  private Provider<BonusCurrencyRepo> provideBonusCurrencyRepoProvider;

  /**
   * Context from AppModule. It is created inline inside the prefs wiring, so the first statement
   * of initialize sets both fields.
   */
  private Provider<Context> providesContextProvider;

  /**
   * Rating repo over the main network provider and prefs; only HomeViewModel receives it.
   */
  private Provider<SendRatingRepoImpl> providesSendRatingRepoProvider;

  /**
   * Room database singleton. It is assigned inline while the question-page repo is wired, and is
   * later handed straight to SettingsFragment as well as to the repos.
   */
  private Provider<JaDataBase> providesRoomDatabaseProvider;

  /**
   * SSO provider built from the SSO Retrofit and context; the token provider and the token
   * converter both depend on it.
   */
  private Provider<IZaldaTorSsoProvider> providesZaldaTorSsoProvider;

  /**
   * Guest user repo over the guest Retrofit; MobileConfigViewModel and ChatBotFragment read it.
   */
  private Provider<GuestUserRepo> provideGuestUserRepoProvider;

  /**
   * HTTP client for SSO calls, built from context and the logs interceptor only. It leaves out the
   * token provider, which itself depends on the SSO provider.
   */
  private Provider<OkHttpClient> providesZaldaTorSsoOkHttpClientProvider;

  /**
   * Credential storage built over prefs; the token provider and the converter share one instance.
   */
  private Provider<ITokenCredentialsStorage> providesTokenCredentialsStorageProvider;

  /**
   * Converter built from the SSO provider, the credential storage and the main network provider.
   * MainActivity, SettingsFragment and several login fragments receive it.
   */
  private Provider<ITokenCredentialsConverter> providesTokenCredentialsConverterProvider;

  /**
   * SSO Retrofit, assigned inline while the SSO provider is wired.
   */
  private Provider<Retrofit> providesZaldaTorSsoRetrofitProvider;

  /**
   * GTM manager built from AppModule with no other inputs, so its place in initialize does not
   * depend on any other field.
   */
  private Provider<IGTMManager> providesGTMManagerProvider;

  /**
   * HTTP client for guest calls, built from context and the logs interceptor but without the token
   * provider.
   */
  private Provider<OkHttpClient> providesOkHttpGuestClientProvider;

  /**
   * Guest Retrofit; the guest user repo is its only consumer.
   */
  private Provider<Retrofit> providesGuestRetrofitProvider;

  /**
   * Remote chatbot source built on the chatbot Retrofit; it feeds only the chatbot repository.
   */
  private Provider<ChatBotRemoteDataSource> providesChatRemoteDataProvider;

  /**
   * Chatbot repository; only ChatBotViewModel receives it.
   */
  private Provider<ChatBotRepository> providesChatBotRepositoryProvider;

  /**
   * Question manager with the widest set of inputs: prefs, network, three repos, both
   * Lightstreamer bindings, the pearl repo and the experiment checker. MainActivity and eight of
   * its fragments share this one instance.
   */
  private Provider<QuestionsManager> providesQuestionManagerProvider;

  /**
   * Events helper built from prefs, the pearl repo and the app coroutine scope; the
   * questions-list, main-activity and home view models all hold this same instance.
   */
  private Provider<PasEventsHelper> providesPasEventsHelperProvider;

  /**
   * Jate network provider built from its own Retrofit, the api-logs Retrofit and context;
   * QnaChatFragment, ChatBotFragment and AskQuestionFragment use it.
   */
  private Provider<IJateNetworkProvider> providesJateNetworkProvider;

  /**
   * Jate Retrofit, which shares the main, token-carrying HTTP client.
   */
  private Provider<Retrofit> providesJateRetrofitProvider;

  /**
   * Revizely HTTP client, with the logs interceptor but not the token provider.
   */
  private Provider<OkHttpClient> providesRevizelyOkHttpClientProvider;

  /**
   * Revizely Retrofit, assigned inline while the Revizely network provider is wired.
   */
  private Provider<Retrofit> providesRevizelyRetrofitProvider;

  /**
   * Revizely provider built from its Retrofit and prefs; the experiment controller and the
   * experiment manager both take it.
   */
  private Provider<IRevizelyProvider> providesRevizelyNetworkProvider;

  /**
   * Video-calls HTTP client built from context alone, with no interceptor or token provider; the
   * tracking and video-calls Retrofits both use it.
   */
  private Provider<OkHttpClient> providesVideoCallsOkHttpClientProvider;

  /**
   * Video-calls Retrofit. The mobile-app API repo, the video-calls provider, and the summary and
   * MySecure repos are all built on it.
   */
  private Provider<Retrofit> providesVideoCallsRetrofitProvider;

  /**
   * Video-calls provider built from the video-calls Retrofit and prefs, and injected into the
   * video call, QnaChat, Home, EditProfile, ChatBot and AskQuestion fragments.
   */
  private Provider<IMySecureComProvider> providesVideoCallsNetworkProvider;

  /**
   * MySecure repo over the video-calls Retrofit; only QnaViewModel takes it.
   */
  private Provider<MySecureRepository> providesMySecureRepoProvider;

  /**
   * Summary repo over the video-calls Retrofit; QnaViewModel and HomeFragment take it.
   */
  private Provider<SummaryRepository> providesSummaryRepoProvider;

  /**
   * Tracking repo; the Application is its only recipient.
   */
  private Provider<TrackingApiRepository> providesTrackingApiRepoProvider;

  /**
   * Tracking Retrofit, built on the video-calls HTTP client.
   */
  private Provider<Retrofit> providesTrackingApiRetrofitProvider;

  /**
   * Retrofit for log uploads, built from context only, so it does not depend on the interceptor it
   * feeds.
   */
  private Provider<Retrofit> providesApiLogsRetrofitProvider;

  /**
   * Pearl chatbot message repo, one of the most widely shared database repos: QuestionsManager,
   * PasEventsHelper, the subscription service, ChatBotViewModel and several fragments read it.
   */
  private Provider<PearlChatBotMessagesRepo> providePearlChatBotMessagesRepoProvider;

  /**
   * Lightstreamer subscription service built from the manager, the Application, the expert
   * manager, the trust score repo, the pearl repo and prefs.
   */
  private Provider<LightstreamerSubscriptionService>
      provideLightstreamerSubscriptionServiceProvider;

  /**
   * One app-wide coroutine scope; only PasEventsHelper receives it.
   */
  private Provider<CoroutineScope> providesCoroutineScopeProvider;

  /**
   * Lightstreamer manager built from the URL and adapter strings below.
   */
  private Provider<LightstreamerManager> provideLightstreamerManagerProvider;

  /**
   * URL string derived from the Application by LightstreamerModule. Both this and the adapter are
   * plain String bindings, so they are told apart only by which provider is passed where.
   */
  private Provider<String> provideLightstreamerUrlProvider;

  /**
   * Adapter string, also derived from the Application.
   */
  private Provider<String> provideLightstreamerAdapterProvider;

  /**
   * Chatbot image repo over the database; only ChatBotViewModel reads it.
   */
  private Provider<CbRepo> provideCbImagesRepoProvider;

  /**
   * Chatbot Retrofit, which uses the main, token-carrying HTTP client.
   */
  private Provider<Retrofit> providesChatBotRetrofitProvider;

  /**
   * Experiment controller. It takes the same three inputs (network, Revizely, prefs) as the
   * experiment manager below, yet the two are separate singletons.
   */
  private Provider<StandAloneExperimentController> provideExperimentControllerProvider;

  /**
   * Experiment manager, used by the main-activity and ask-question view models.
   */
  private Provider<ExperimentManager> provideExperimentManagerProvider;

  /**
   * Favorite-expert view model kept in a DoubleCheck, so FavoriteExpertListFragment and
   * ExpertProfileFragment share one instance for the life of the component.
   */
  private Provider<FavoriteExpertViewModel> providesFavoriteExpertViewModelProvider;

  /**
   * Unscoped factory: every get() through the ViewModelFactory map builds a new HomeViewModel.
   */
  private Provider<HomeViewModel> homeViewModelProvider;

  /**
   * Questions-list view model scoped by DoubleCheck. MainActivity, QuestionListFragment,
   * QnaChatFragment, HomeFragment and every QnaViewModel get the same instance.
   */
  private Provider<QuestionsListViewModel> providesQuestionsListViewModelProvider;

  /**
   * Unscoped QnaViewModel factory, reached only through the view-model map.
   */
  private Provider<QnaViewModel> qnaViewModelProvider;

  /**
   * Unscoped AskQuestionViewModel factory, reached only through the view-model map.
   */
  private Provider<AskQuestionViewModel> askQuestionViewModelProvider;

  /**
   * Unscoped MainActivityViewModel factory; objects it makes are distinct from those built by
   * getMainActivityViewModel.
   */
  private Provider<MainActivityViewModel> mainActivityViewModelProvider;

  /**
   * Unscoped SettingsViewModel factory, reached only through the view-model map.
   */
  private Provider<SettingsViewModel> settingsViewModelProvider;

  /**
   * Unscoped ChatBotViewModel factory with eleven inputs, reached only through the view-model map.
   */
  private Provider<ChatBotViewModel> chatBotViewModelProvider;

  /**
   * Map from view-model class to provider, filled with seven entries in initialize and passed to
   * ViewModelFactory.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>>
      mapOfClassOfAndProviderOfViewModelProvider;

  /**
   * One ViewModelFactory for the whole app; MainActivity, InitialChatBotScreenFragment and
   * ChatBotFragment all receive it.
   */
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  /**
   * Builder providers for the two activities and the service. Each get() returns a new builder, so
   * each injected activity or service gets its own subcomponent.
   */
  private Provider<LoginActivityModule_ContributeLoginActivity.LoginActivitySubcomponent.Builder>
      loginActivitySubcomponentBuilderProvider;

  private Provider<MainActivityModule_ContributeMainActivity.MainActivitySubcomponent.Builder>
      mainActivitySubcomponentBuilderProvider;

  private Provider<ServiceModule_ContributeJAFirebaseMessagingService.JAFirebaseMessagingServiceSubcomponent.Builder>
      jAFirebaseMessagingServiceSubcomponentBuilderProvider;

  /**
   * WorkerFactory built from the main network provider and prefs; the Application and the
   * messaging service share it.
   */
  private Provider<WorkerFactory> workerFactoryProvider;

  /**
   * Private, so the only way in is Builder.build, which has already checked the required modules.
   */
  private DaggerAppComponent(
      AppModule appModuleParam,
      DbModule dbModuleParam,
      LightstreamerModule lightstreamerModuleParam) {
    initialize(appModuleParam, dbModuleParam, lightstreamerModuleParam);
  }

  /**
   * Entry point: callers set modules on the returned Builder and then call build().
   */
  public static DaggerAppComponent.Builder builder() {
    return new DaggerAppComponent.Builder();
  }

  /**
   * Class-keyed map of injector factories for the two activities and the messaging service. All
   * three values are builder providers set in initialize, so this must run after it; every call
   * builds a new map.
   */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    // The raw Provider casts let each builder provider stand in for AndroidInjector.Factory. This
    // holds because each subcomponent Builder is an AndroidInjector.Builder, whose create calls
    // seedInstance and then build.
    return ImmutableMap
        .<Class<?>, Provider<AndroidInjector.Factory<?>>>of(
            LoginActivity.class, (Provider) loginActivitySubcomponentBuilderProvider,
            MainActivity.class, (Provider) mainActivitySubcomponentBuilderProvider,
            JAFirebaseMessagingService.class, (Provider) jAFirebaseMessagingServiceSubcomponentBuilderProvider);
  }

  /**
   * Injector the Application uses for activities. DispatchingAndroidInjector looks up the runtime
   * class of the object being injected; a class missing from the map makes inject throw
   * IllegalArgumentException.
   */
  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    // The second, string-keyed map is empty, so lookup relies on the class keys alone.
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), ImmutableMap.of());
  }

  /**
   * Service injector built over the same three-entry map; a Service can only match the
   * JAFirebaseMessagingService key, since the other two keys are activity classes.
   */
  private DispatchingAndroidInjector<Service> getDispatchingAndroidInjectorOfService() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), ImmutableMap.of());
  }

  /**
   * Builds a new MainActivityViewModel on each call from shared singletons. Example: MainActivity,
   * HomeFragment and MainFragment each call this, which yields three view-model objects that
   * nonetheless hold the same IPrefs and network provider.
   */
  private MainActivityViewModel getMainActivityViewModel() {
    return new MainActivityViewModel(providesPrefsProvider.get(), providesNetworkProvider.get(), providesRevizelyNetworkProvider.get(), providesVideoCallsNetworkProvider.get(), provideExperimentControllerProvider.get(), provideExperimentManagerProvider.get(), providesPasEventsHelperProvider.get()
   );
  }

  /**
   * New HomeViewModel per call; HomeFragment uses this path, while ViewModelFactory builds its own
   * through homeViewModelProvider.
   */
  private HomeViewModel getHomeViewModel() {
    return new HomeViewModel(providesContextProvider.get(), provideQuestionPageRepoProvider.get(), providesSendRatingRepoProvider.get(), providesPrefsProvider.get(), providesPasEventsHelperProvider.get());
  }

  /**
   * New AskQuestionViewModel per call, used by AskQuestionFragment.
   */
  private AskQuestionViewModel getAskQuestionViewModel() {
    return new AskQuestionViewModel(providesPrefsProvider.get(), providesNetworkProvider.get(), providesRevizelyNetworkProvider.get(), provideExperimentManagerProvider.get()
   );
  }

  /**
   * New QnaViewModel per call. Its last argument is the shared questions-list view model, so each
   * QnaViewModel sees the same list state as QuestionListFragment and MainActivity.
   */
  private QnaViewModel getQnaViewModel() {
    return new QnaViewModel(provideExperimentControllerProvider.get(), providesPrefsProvider.get(), providesSummaryRepoProvider.get(), providesMySecureRepoProvider.get(), providesNetworkProvider.get(), providesQuestionsListViewModelProvider.get());
  }

  /**
   * New SettingsViewModel per call, built from prefs and given to SettingsFragment.
   */
  private SettingsViewModel getSettingsViewModel() {
    return new SettingsViewModel(providesPrefsProvider.get());
  }

  /**
   * Wires every provider field in dependency order. Several fields are assigned inside the
   * argument list of another call, such as providesContextProvider in the prefs statement, so they
   * are set before the next statement reads them. A field read before its assignment would pass
   * null into its factory, so statements cannot be moved above the ones that set their inputs.
   */
  private void initialize(final AppModule appModule, final DbModule dbModule,
      final LightstreamerModule lightstreamerModule) {
    // Each get() makes a new LoginActivitySubcomponentBuilder, so every LoginActivity injection
    // builds a separate subcomponent with its own MobileConfigViewModel.
    this.loginActivitySubcomponentBuilderProvider = new Provider<LoginActivityModule_ContributeLoginActivity.LoginActivitySubcomponent.Builder>() {
      @Override
      public LoginActivityModule_ContributeLoginActivity.LoginActivitySubcomponent.Builder get() {
        return new LoginActivitySubcomponentBuilder();
      }
    };
    // Same pattern for MainActivity: a recreated activity gets fresh fragment builder providers
    // and a fresh MobileConfigViewModel.
    this.mainActivitySubcomponentBuilderProvider = new Provider<MainActivityModule_ContributeMainActivity.MainActivitySubcomponent.Builder>() {
      @Override
      public MainActivityModule_ContributeMainActivity.MainActivitySubcomponent.Builder get() {
        return new MainActivitySubcomponentBuilder();
      }
    };
    // Same pattern for the messaging service; the service subcomponent keeps no state of its own.
    this.jAFirebaseMessagingServiceSubcomponentBuilderProvider = new Provider<ServiceModule_ContributeJAFirebaseMessagingService.JAFirebaseMessagingServiceSubcomponent.Builder>() {
      @Override
      public ServiceModule_ContributeJAFirebaseMessagingService.JAFirebaseMessagingServiceSubcomponent.Builder get() {
        return new JAFirebaseMessagingServiceSubcomponentBuilder();
      }
    };
    // Context comes first because prefs need it. The assignment inside the call sets
    // providesContextProvider before the prefs factory is created, and both end up as DoubleCheck
    // singletons.
    this.providesPrefsProvider = DoubleCheck.provider(AppModule_ProvidesPrefsFactory.create(appModule, providesContextProvider = DoubleCheck.provider(AppModule_ProvidesContextFactory.create(appModule))));
    // The logs interceptor needs the api-logs Retrofit and prefs. That Retrofit is built from
    // context only, so it can be created inline here without pulling in any HTTP client.
    this.providesLogsInterceptorProvider = DoubleCheck.provider(AppModule_ProvidesLogsInterceptorFactory.create(appModule, providesApiLogsRetrofitProvider = DoubleCheck.provider(AppModule_ProvidesApiLogsRetrofitFactory.create(appModule, providesContextProvider)), providesPrefsProvider));
    // The SSO client is wired before the SSO provider because the provider's Retrofit, built
    // inline in the next statement, uses it.
    this.providesZaldaTorSsoOkHttpClientProvider = DoubleCheck.provider(AppModule_ProvidesZaldaTorSsoOkHttpClientFactory.create(appModule, providesContextProvider, providesLogsInterceptorProvider));
    // Builds the SSO Retrofit inline from context and the SSO client, then the SSO provider from
    // that Retrofit and context.
    this.providesZaldaTorSsoProvider = DoubleCheck.provider(AppModule_ProvidesZaldaTorSsoProviderFactory.create(appModule, providesZaldaTorSsoRetrofitProvider = DoubleCheck.provider(AppModule_ProvidesZaldaTorSsoRetrofitFactory.create(appModule, providesContextProvider, providesZaldaTorSsoOkHttpClientProvider)), providesContextProvider));
    // Credential storage needs only prefs, but it must come before the token provider and the
    // converter.
    this.providesTokenCredentialsStorageProvider = DoubleCheck.provider(AppModule_ProvidesTokenCredentialsStorageFactory.create(appModule, providesPrefsProvider));
    // The token provider joins the SSO provider and stored credentials; it has to exist before the
    // main HTTP client in the next statement.
    this.providesAccessTokenProvider = DoubleCheck.provider(AppModule_ProvidesAccessTokenProviderFactory.create(appModule, providesZaldaTorSsoProvider, providesTokenCredentialsStorageProvider));
    // Main HTTP client built from context, the token provider and the logs interceptor. The token
    // provider's own chain (SSO provider, SSO Retrofit, SSO client) does not include this client,
    // so the graph has no loop.
    this.providesOkHttpClientProvider = DoubleCheck.provider(AppModule_ProvidesOkHttpClientFactory.create(appModule, providesContextProvider, providesAccessTokenProvider, providesLogsInterceptorProvider));
    // Main Retrofit is built inline from context and the main client, then the network provider
    // from it, the api-logs Retrofit and context.
    this.providesNetworkProvider = DoubleCheck.provider(AppModule_ProvidesNetworkProviderFactory.create(appModule, providesRetrofitProvider = DoubleCheck.provider(AppModule_ProvidesRetrofitFactory.create(appModule, providesContextProvider, providesOkHttpClientProvider)), providesApiLogsRetrofitProvider, providesContextProvider));
    // GTM manager has no inputs beyond the module.
    this.providesGTMManagerProvider = DoubleCheck.provider(AppModule_ProvidesGTMManagerFactory.create(appModule));
    // Video-calls client built from context alone; the tracking and video-calls Retrofits reuse it
    // later.
    this.providesVideoCallsOkHttpClientProvider = DoubleCheck.provider(AppModule_ProvidesVideoCallsOkHttpClientFactory.create(appModule, providesContextProvider));
    // Tracking Retrofit is built inline on the video-calls client, then the tracking repo from it.
    this.providesTrackingApiRepoProvider = DoubleCheck.provider(AppModule_ProvidesTrackingApiRepoFactory.create(appModule, providesTrackingApiRetrofitProvider = DoubleCheck.provider(AppModule_ProvidesTrackingApiRetrofitFactory.create(appModule, providesContextProvider, providesVideoCallsOkHttpClientProvider))));
    // WorkerFactory needs only the network provider and prefs, both wired above.
    this.workerFactoryProvider = DoubleCheck.provider(AppModule_WorkerFactoryFactory.create(appModule, providesNetworkProvider, providesPrefsProvider));
    // Revizely client reuses the shared logs interceptor.
    this.providesRevizelyOkHttpClientProvider = DoubleCheck.provider(AppModule_ProvidesRevizelyOkHttpClientFactory.create(appModule, providesContextProvider, providesLogsInterceptorProvider));
    // Revizely Retrofit is built inline, then the Revizely provider from it and prefs.
    this.providesRevizelyNetworkProvider = DoubleCheck.provider(AppModule_ProvidesRevizelyNetworkProviderFactory.create(appModule, providesRevizelyRetrofitProvider = DoubleCheck.provider(AppModule_ProvidesRevizelyRetrofitFactory.create(appModule, providesContextProvider, providesRevizelyOkHttpClientProvider)), providesPrefsProvider));
    // Experiment controller needs network, Revizely and prefs, so it must follow the Revizely
    // wiring above.
    this.provideExperimentControllerProvider = DoubleCheck.provider(AppModule_ProvideExperimentControllerFactory.create(appModule, providesNetworkProvider, providesRevizelyNetworkProvider, providesPrefsProvider));
    // The video-calls Retrofit is assigned inline here, at the first place that needs it; the
    // video-calls provider and the summary and MySecure repos later read this field.
    this.providesMobileAppApiRepoProvider = DoubleCheck.provider(AppModule_ProvidesMobileAppApiRepoFactory.create(appModule, providesVideoCallsRetrofitProvider = DoubleCheck.provider(AppModule_ProvidesVideoCallsRetrofitFactory.create(appModule, providesContextProvider, providesVideoCallsOkHttpClientProvider))));
    // Guest client, with the logs interceptor but no token provider.
    this.providesOkHttpGuestClientProvider = DoubleCheck.provider(AppModule_ProvidesOkHttpGuestClientFactory.create(appModule, providesContextProvider, providesLogsInterceptorProvider));
    // Guest Retrofit on the guest client.
    this.providesGuestRetrofitProvider = DoubleCheck.provider(AppModule_ProvidesGuestRetrofitFactory.create(appModule, providesContextProvider, providesOkHttpGuestClientProvider));
    // Guest repo built from prefs and the guest Retrofit.
    this.provideGuestUserRepoProvider = DoubleCheck.provider(AppModule_ProvideGuestUserRepoFactory.create(appModule, providesPrefsProvider, providesGuestRetrofitProvider));
    // Converter built from the SSO provider, the credential storage and the main network provider,
    // all set above.
    this.providesTokenCredentialsConverterProvider = DoubleCheck.provider(AppModule_ProvidesTokenCredentialsConverterFactory.create(appModule, providesZaldaTorSsoProvider, providesTokenCredentialsStorageProvider, providesNetworkProvider));
    // Video-calls provider reads the Retrofit field set inline while the mobile-app API repo was
    // wired; placed above that statement it would receive null.
    this.providesVideoCallsNetworkProvider = DoubleCheck.provider(AppModule_ProvidesVideoCallsNetworkProviderFactory.create(appModule, providesVideoCallsRetrofitProvider, providesPrefsProvider));
    // Instant answers manager needs the video-calls provider from the previous statement.
    this.providesInstantAnswersManagerProvider = DoubleCheck.provider(AppModule_ProvidesInstantAnswersManagerFactory.create(appModule, providesNetworkProvider, providesPrefsProvider, providesVideoCallsNetworkProvider));
    // Room database assigned inline here; every later repo reads this field, so it must be set
    // before them.
    this.provideQuestionPageRepoProvider = DoubleCheck.provider(DbModule_ProvideQuestionPageRepoFactory.create(dbModule, providesRoomDatabaseProvider = DoubleCheck.provider(DbModule_ProvidesRoomDatabaseFactory.create(dbModule))));
    // Message repo over the shared database.
    this.provideMessageRepoProvider = DoubleCheck.provider(DbModule_ProvideMessageRepoFactory.create(dbModule, providesRoomDatabaseProvider));
    // Question repo over the shared database.
    this.provideQuestionRepoProvider = DoubleCheck.provider(DbModule_ProvideQuestionRepoFactory.create(dbModule, providesRoomDatabaseProvider));
    // Application binding assigned inline; the Lightstreamer URL is derived from it.
    this.provideLightstreamerUrlProvider = DoubleCheck.provider(LightstreamerModule_ProvideLightstreamerUrlFactory.create(lightstreamerModule, providesApplicationProvider = DoubleCheck.provider(AppModule_ProvidesApplicationFactory.create(appModule))));
    // Adapter string derived from the Application set in the previous statement.
    this.provideLightstreamerAdapterProvider = DoubleCheck.provider(LightstreamerModule_ProvideLightstreamerAdapterFactory.create(lightstreamerModule, providesApplicationProvider));
    // Manager needs both strings, so it follows them.
    this.provideLightstreamerManagerProvider = DoubleCheck.provider(LightstreamerModule_ProvideLightstreamerManagerFactory.create(lightstreamerModule, provideLightstreamerUrlProvider, provideLightstreamerAdapterProvider));
    // Expert manager from the main network provider; the subscription service below needs it.
    this.providesExpertManagerProvider = DoubleCheck.provider(AppModule_ProvidesExpertManagerFactory.create(appModule, providesNetworkProvider));
    // Trust score repo over the shared database.
    this.provideTrustScoreRepoProvider = DoubleCheck.provider(DbModule_ProvideTrustScoreRepoFactory.create(dbModule, providesRoomDatabaseProvider));
    // Pearl repo over the shared database.
    this.providePearlChatBotMessagesRepoProvider = DoubleCheck.provider(DbModule_ProvidePearlChatBotMessagesRepoFactory.create(dbModule, providesRoomDatabaseProvider));
    // Subscription service takes the manager, Application, expert manager, trust score repo, pearl
    // repo and prefs, all wired above.
    this.provideLightstreamerSubscriptionServiceProvider = DoubleCheck.provider(LightstreamerModule_ProvideLightstreamerSubscriptionServiceFactory.create(lightstreamerModule, provideLightstreamerManagerProvider, providesApplicationProvider, providesExpertManagerProvider, provideTrustScoreRepoProvider, providePearlChatBotMessagesRepoProvider, providesPrefsProvider));
    // Experiment checker from prefs; it must precede QuestionsManager.
    this.providesExperimentAssignedCheckerProvider = DoubleCheck.provider(AppModule_ProvidesExperimentAssignedCheckerFactory.create(appModule, providesPrefsProvider));
    // QuestionsManager takes nine inputs, so it has to come after the subscription service and the
    // checker.
    this.providesQuestionManagerProvider = DoubleCheck.provider(AppModule_ProvidesQuestionManagerFactory.create(appModule, providesPrefsProvider, providesNetworkProvider, provideQuestionPageRepoProvider, provideMessageRepoProvider, provideQuestionRepoProvider, provideLightstreamerManagerProvider, provideLightstreamerSubscriptionServiceProvider, providePearlChatBotMessagesRepoProvider, providesExperimentAssignedCheckerProvider));
    // App-wide coroutine scope from the module alone.
    this.providesCoroutineScopeProvider = DoubleCheck.provider(AppModule_ProvidesCoroutineScopeFactory.create(appModule));
    // Events helper built from prefs, the pearl repo and the scope from the previous statement.
    this.providesPasEventsHelperProvider = DoubleCheck.provider(AppModule_ProvidesPasEventsHelperFactory.create(appModule, providesPrefsProvider, providePearlChatBotMessagesRepoProvider, providesCoroutineScopeProvider));
    // Questions-list view model in a DoubleCheck, so it is a singleton unlike the other view
    // models.
    this.providesQuestionsListViewModelProvider = DoubleCheck.provider(AppModule_ProvidesQuestionsListViewModelFactory.create(appModule, providesPrefsProvider, providesPasEventsHelperProvider));
    // Experiment manager, needed by the two view-model factories that follow.
    this.provideExperimentManagerProvider = DoubleCheck.provider(AppModule_ProvideExperimentManagerFactory.create(appModule, providesNetworkProvider, providesRevizelyNetworkProvider, providesPrefsProvider));
    // View-model factories are not wrapped in DoubleCheck: each get() builds a new view model and
    // leaves its lifetime to whoever holds the result.
    this.mainActivityViewModelProvider = MainActivityViewModel_Factory.create(providesPrefsProvider, providesNetworkProvider, providesRevizelyNetworkProvider, providesVideoCallsNetworkProvider, provideExperimentControllerProvider, provideExperimentManagerProvider, providesPasEventsHelperProvider);
    // Ask-question factory, using the experiment manager set two statements earlier.
    this.askQuestionViewModelProvider = AskQuestionViewModel_Factory.create(providesPrefsProvider, providesNetworkProvider, providesRevizelyNetworkProvider, provideExperimentManagerProvider);
    // Send-rating repo must exist before the HomeViewModel factory.
    this.providesSendRatingRepoProvider = DoubleCheck.provider(AppModule_ProvidesSendRatingRepoFactory.create(appModule, providesNetworkProvider, providesPrefsProvider));
    // Home factory over context, the question-page repo, the rating repo, prefs and the events
    // helper.
    this.homeViewModelProvider = HomeViewModel_Factory.create(providesContextProvider, provideQuestionPageRepoProvider, providesSendRatingRepoProvider, providesPrefsProvider, providesPasEventsHelperProvider);
    // Settings factory needs only prefs.
    this.settingsViewModelProvider = SettingsViewModel_Factory.create(providesPrefsProvider);
    // Builds the chatbot Retrofit on the main client, the remote source on that, and the
    // repository on the source, assigning all three fields in one statement.
    this.providesChatBotRepositoryProvider = DoubleCheck.provider(AppModule_ProvidesChatBotRepositoryFactory.create(appModule, providesChatRemoteDataProvider = DoubleCheck.provider(AppModule_ProvidesChatRemoteDataFactory.create(appModule, providesChatBotRetrofitProvider = DoubleCheck.provider(AppModule_ProvidesChatBotRetrofitFactory.create(appModule, providesContextProvider, providesOkHttpClientProvider))))));
    // Chatbot image repo over the shared database.
    this.provideCbImagesRepoProvider = DoubleCheck.provider(DbModule_ProvideCbImagesRepoFactory.create(dbModule, providesRoomDatabaseProvider));
    // ChatBotViewModel factory with eleven inputs, all wired above, including both Lightstreamer
    // bindings and the mobile-app API repo.
    this.chatBotViewModelProvider = ChatBotViewModel_Factory.create(providesContextProvider, providesChatBotRepositoryProvider, providesPrefsProvider, provideCbImagesRepoProvider, providePearlChatBotMessagesRepoProvider, provideTrustScoreRepoProvider, providesNetworkProvider, providesExperimentAssignedCheckerProvider, providesMobileAppApiRepoProvider, provideLightstreamerManagerProvider, provideLightstreamerSubscriptionServiceProvider);
    // Summary repo on the video-calls Retrofit.
    this.providesSummaryRepoProvider = DoubleCheck.provider(AppModule_ProvidesSummaryRepoFactory.create(appModule, providesVideoCallsRetrofitProvider));
    // MySecure repo on the video-calls Retrofit.
    this.providesMySecureRepoProvider = DoubleCheck.provider(AppModule_ProvidesMySecureRepoFactory.create(appModule, providesVideoCallsRetrofitProvider));
    // Qna factory needs the summary and MySecure repos from the two previous statements.
    this.qnaViewModelProvider = QnaViewModel_Factory.create(provideExperimentControllerProvider, providesPrefsProvider, providesSummaryRepoProvider, providesMySecureRepoProvider, providesNetworkProvider, providesQuestionsListViewModelProvider);
    // Seven view-model classes map to their providers; builder(7) is the size hint and matches the
    // seven put calls. ViewModelFactory itself is a singleton, yet each model it hands out comes
    // from an unscoped provider, and ChooseCountryCodeViewModel uses a factory with no inputs.
    this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(7)
        .put(MainActivityViewModel.class, (Provider) mainActivityViewModelProvider)
        .put(AskQuestionViewModel.class, (Provider) askQuestionViewModelProvider)
        .put(ChooseCountryCodeViewModel.class, (Provider) ChooseCountryCodeViewModel_Factory.create())
        .put(HomeViewModel.class, (Provider) homeViewModelProvider)
        .put(SettingsViewModel.class, (Provider) settingsViewModelProvider)
        .put(ChatBotViewModel.class, (Provider) chatBotViewModelProvider)
        .put(QnaViewModel.class, (Provider) qnaViewModelProvider)
        .build()));
    // Jate Retrofit is built inline on the main client, then the Jate provider from it, the
    // api-logs Retrofit and context.
    this.providesJateNetworkProvider = DoubleCheck.provider(AppModule_ProvidesJateNetworkProviderFactory.create(appModule, providesJateRetrofitProvider = DoubleCheck.provider(AppModule_ProvidesJateRetrofitFactory.create(appModule, providesContextProvider, providesOkHttpClientProvider)), providesApiLogsRetrofitProvider, providesContextProvider));
    // Favorite-expert view model scoped by DoubleCheck, so its state outlives any single fragment.
    this.providesFavoriteExpertViewModelProvider = DoubleCheck.provider(AppModule_ProvidesFavoriteExpertViewModelFactory.create(appModule, providesNetworkProvider, providesPrefsProvider, providesExpertManagerProvider));
    // Bonus repo from the main Retrofit and context.
    this.provideBonusCurrencyRepoProvider = DoubleCheck.provider(AppModule_ProvideBonusCurrencyRepoFactory.create(appModule, providesRetrofitProvider, providesContextProvider));
  }

  /**
   * Called by the Application with itself; delegates to injectJAplication.
   */
  @Override
  public void inject(JAplication peerApplication) {
    injectJAplication(peerApplication);
  }

  /**
   * Sets seven members on the Application. The two dispatching injectors are built here, each over
   * a new copy of the three-entry class map.
   */
  private JAplication injectJAplication(JAplication instance) {
    JAplication_MembersInjector.injectDispatchingAndroidInjector(instance, getDispatchingAndroidInjectorOfActivity());
    JAplication_MembersInjector.injectServiceInjector(instance, getDispatchingAndroidInjectorOfService());
    // Prefs, network provider, GTM manager, tracking repo and WorkerFactory below are the same
    // singletons the subcomponents use.
    JAplication_MembersInjector.injectPrefs(instance, providesPrefsProvider.get());
    JAplication_MembersInjector.injectNetworkProvider(instance, providesNetworkProvider.get());
    JAplication_MembersInjector.injectGtmManager(instance, providesGTMManagerProvider.get());
    JAplication_MembersInjector.injectTrackingApiRepository(instance, providesTrackingApiRepoProvider.get());
    // Same WorkerFactory instance the messaging service receives.
    JAplication_MembersInjector.injectWorkerFactory(instance, workerFactoryProvider.get());
    return instance;
  }

  /**
   * Collects modules: appModule and dbModule are required, and lightstreamerModule is optional.
   */
  public static final class Builder {
    /**
     * Private, so builder() is the only way to get one.
     */
    private Builder() {}
    private AppModule appModule;
    private DbModule dbModule;
    private LightstreamerModule lightstreamerModule;
    /**
     * A null module throws NullPointerException here from checkNotNull rather than later at build
     * time.
     */
    public DaggerAppComponent.Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
    /**
     * Same null check for the database module.
     */
    public DaggerAppComponent.Builder dbModule(DbModule dbModule) {
      this.dbModule = Preconditions.checkNotNull(dbModule);
      return this;
    }
    /**
     * Setting this is optional; build supplies a default when it is left unset.
     */
    public DaggerAppComponent.Builder lightstreamerModule(LightstreamerModule lightstreamerModule) {
      this.lightstreamerModule = Preconditions.checkNotNull(lightstreamerModule);
      return this;
    }
    /**
     * Example: builder().appModule(a).dbModule(d).build() succeeds and uses a default
     * LightstreamerModule; leaving out dbModule makes checkBuilderRequirement throw
     * IllegalStateException.
     */
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      Preconditions.checkBuilderRequirement(dbModule, DbModule.class);
      // Only the Lightstreamer module has a default, created with its no-argument constructor.
      if (lightstreamerModule == null) {
        this.lightstreamerModule = new LightstreamerModule();
      }
      return new DaggerAppComponent(appModule, dbModule, lightstreamerModule);
    }
  }

  /**
   * Login activity builder. AndroidInjector.Builder's create calls seedInstance and then build, so
   * a dispatch always sets the seed before building.
   */
  private final class LoginActivitySubcomponentBuilder extends LoginActivityModule_ContributeLoginActivity.LoginActivitySubcomponent.Builder {
    private LoginActivity seedInstance;
    @Override
    public void seedInstance(LoginActivity instance) {
      // Rejects null with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
    @Override
    public LoginActivityModule_ContributeLoginActivity.LoginActivitySubcomponent build() {
      // Calling build without a seed throws IllegalStateException.
      Preconditions.checkBuilderRequirement(seedInstance, LoginActivity.class);
      // The seed reaches the Impl constructor and then initialize, which does not use it.
      return new LoginActivitySubcomponentImpl(seedInstance);
    }
  }

  /**
   * Main activity builder, following the same seed-then-build contract as the login builder.
   */
  private final class MainActivitySubcomponentBuilder
      extends MainActivityModule_ContributeMainActivity.MainActivitySubcomponent.Builder {
    private MainActivity seedInstance;

    @Override
    public void seedInstance(MainActivity arg0) {
      // Rejects null with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public MainActivityModule_ContributeMainActivity.MainActivitySubcomponent build() {
      // Calling build without a seed throws IllegalStateException.
      Preconditions.checkBuilderRequirement(seedInstance, MainActivity.class);
      return new MainActivitySubcomponentImpl(seedInstance);
    }
  }

  /**
   * Subcomponent for one MainActivity. It owns builder providers for 32 fragment types and a
   * lazily created MobileConfigViewModel, and otherwise reads the root's singletons through the
   * enclosing DaggerAppComponent.
   */
  private final class MainActivitySubcomponentImpl implements MainActivityModule_ContributeMainActivity.MainActivitySubcomponent {
    /**
     * One anonymous builder provider per fragment type, set in initialize. Each get() creates a
     * new builder, so every fragment injection creates a short-lived subcomponent.
     */
    private Provider<FragmentBuildersModule_ContributeAddToFavoriteDialogFragment.AddToFavoriteDialogFragmentSubcomponent.Builder> addToFavoriteDialogFragmentSubcomponentBuilderProvider;

    private Provider<FragmentBuildersModule_ContributeAskQuestionFragment.AskQuestionFragmentSubcomponent.Builder> askQuestionFragmentSubcomponentBuilderProvider;

    private Provider<FragmentBuildersModule_ContributeBonusFragment.BonusFragmentSubcomponent.Builder> bonusFragmentSubcomponentBuilderProvider;

    private Provider<FragmentBuildersModule_ContributeAcceptedChatBotFragment.ChatBotFragmentSubcomponent.Builder> chatBotFragmentSubcomponentBuilderProvider;

    private Provider<FragmentBuildersModule_ContributeChooseCategoryFragment.ChooseCategoryFragmentSubcomponent.Builder> chooseCategoryFragmentSubcomponentBuilderProvider;

    private Provider<FragmentBuildersModule_ContributeChooseCountryCodeFragment.ChooseCountryCodeFragmentSubcomponent.Builder> chooseCountryCodeFragmentSubcomponentBuilderProvider;

    private Provider<FragmentBuildersModule_ContributeConnectionTypeFragment.ConnectionTypeFragmentSubcomponent.Builder> connectionTypeFragmentSubcomponentBuilderProvider;

    private Provider<FragmentBuildersModule_ContributeEditEmailFragment.EditEmailFragmentSubcomponent.Builder> editEmailFragmentSubcomponentBuilderProvider;

    private Provider<FragmentBuildersModule_ContributeEditPasswordFragment.EditPasswordFragmentSubcomponent.Builder> editPasswordFragmentSubcomponentBuilderProvider;

    private Provider<FragmentBuildersModule_ContributeEditPhoneNumberFragment.EditPhoneNumberFragmentSubcomponent.Builder> editPhoneNumberFragmentSubcomponentBuilderProvider;

    private Provider<FragmentBuildersModule_ContributeEditProfileFragment.EditProfileFragmentSubcomponent.Builder> editProfileFragmentSubcomponentBuilderProvider;

    private Provider<FragmentBuildersModule_ContributeExpertProfileFragment.ExpertProfileFragmentSubcomponent.Builder> expertProfileFragmentSubcomponentBuilderProvider;

    private Provider<FragmentBuildersModule_ContributeFavoriteExpertAskQuestionFragment.FavoriteExpertAskQuestionFragmentSubcomponent.Builder> favoriteExpertAskQuestionFragmentSubcomponentBuilderProvider;

    private Provider<FragmentBuildersModule_ContributeFavoriteExpertListFragment.FavoriteExpertListFragmentSubcomponent.Builder> favoriteExpertListFragmentSubcomponentBuilderProvider;

    private Provider<FragmentBuildersModule_ContributeHomeFragment.HomeFragmentSubcomponent.Builder> homeFragmentSubcomponentBuilderProvider;

    private Provider<FragmentBuildersModule_ContributeInitialChatBotScreenFragment.InitialChatBotScreenFragmentSubcomponent.Builder> initialChatBotScreenFragmentSubcomponentBuilderProvider;

    private Provider<FragmentBuildersModule_ContributeMainFragment.MainFragmentSubcomponent.Builder> mainFragmentSubcomponentBuilderProvider;

    private Provider<FragmentBuildersModule_ContributeManageMembershipFragment.ManageMembershipFragmentSubcomponent.Builder> manageMembershipFragmentSubcomponentBuilderProvider;

    private Provider<FragmentBuildersModule_ContributeOnboardingContentFragment.OnboardingContentFragmentSubcomponent.Builder> onboardingContentFragmentSubcomponentBuilderProvider;

    private Provider<FragmentBuildersModule_ContributeOnboardingMainFragment.OnboardingMainFragmentSubcomponent.Builder> onboardingMainFragmentSubcomponentBuilderProvider;

    private Provider<FragmentBuildersModule_ContributeOnboardingNotificationScreen.OnboardingNotificationScreenSubcomponent.Builder> onboardingNotificationScreenSubcomponentBuilderProvider;

    private Provider<FragmentBuildersModule_ContributeQnaChatFragment.QnaChatFragmentSubcomponent.Builder> qnaChatFragmentSubcomponentBuilderProvider;

    private Provider<FragmentBuildersModule_ContributeQuestionListFragment.QuestionListFragmentSubcomponent.Builder> questionListFragmentSubcomponentBuilderProvider;

    private Provider<FragmentBuildersModule_ContributeRelatedQuestionsChatFragment.RelatedQuestionsChatFragmentSubcomponent.Builder> relatedQuestionsChatFragmentSubcomponentBuilderProvider;

    private Provider<FragmentBuildersModule_ContributeRelatedQuestionsFragment.RelatedQuestionsFragmentSubcomponent.Builder> relatedQuestionsFragmentSubcomponentBuilderProvider;

    private Provider<FragmentBuildersModule_ContributeSecondOpinionFragment.SecondOpinionFragmentSubcomponent.Builder> secondOpinionFragmentSubcomponentBuilderProvider;

    private Provider<FragmentBuildersModule_ContributeSettingsFragment.SettingsFragmentSubcomponent.Builder> settingsFragmentSubcomponentBuilderProvider;

    private Provider<FragmentBuildersModule_ContributeSurveyBottomSheetFragment.SurveyBottomSheetFragmentSubcomponent.Builder> surveyBottomSheetFragmentSubcomponentBuilderProvider;

    private Provider<FragmentBuildersModule_ContributeUpdateDialogFragment.UpdateDialogFragmentSubcomponent.Builder> updateDialogFragmentSubcomponentBuilderProvider;

    private Provider<FragmentBuildersModule_ContributeVideoCallFragment.VideoCallFragmentSubcomponent.Builder> videoCallFragmentSubcomponentBuilderProvider;

    private Provider<FragmentBuildersModule_ContributeVideoPlayerFragment.VideoPlayerFragmentSubcomponent.Builder> videoPlayerFragmentSubcomponentBuilderProvider;

    private Provider<FragmentBuildersModule_ContributeWhatsNewFragment.WhatsNewFragmentSubcomponent.Builder> whatsNewFragmentSubcomponentBuilderProvider;

    /**
     * Only the main builder calls this; the activity instance reaches initialize but is not
     * stored.
     */
    private MainActivitySubcomponentImpl(MainActivity seedInstanceArg) {
      initialize(seedInstanceArg);

    }

    /**
     * Builds the view model once per activity subcomponent, so the activity and the fragments it
     * injects (UpdateDialogFragment's retry) share one event flow.
     */
    private MobileConfigViewModel mobileConfigViewModel;

    /**
     * Returns this subcomponent's MobileConfigViewModel, creating it on the first call from prefs,
     * the experiment controller, the mobile-app API repo and the guest repo. MainActivity,
     * InitialChatBotScreenFragment and UpdateDialogFragment under this activity all receive the
     * same object.
     */
    private MobileConfigViewModel getMobileConfigViewModel() {
      // The null check has no locking: the first caller builds the object and later callers read
      // the field.
      if (mobileConfigViewModel == null) mobileConfigViewModel = new MobileConfigViewModel(providesPrefsProvider.get(), provideExperimentControllerProvider.get(), providesMobileAppApiRepoProvider.get(), provideGuestUserRepoProvider.get());
      return mobileConfigViewModel;
    }

    /**
     * Builds the fragment dispatch map afresh on each call; it runs once per MainActivity
     * injection.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfFactoryOf(
        ) {
      // The activity and service entries are copied from the root, so the map holds 35 keys (3 +
      // 32 fragment types), matching the size hint. ImmutableMap.Builder.build throws
      // IllegalArgumentException if any class appears twice.
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(35).put(LoginActivity.class, (Provider) DaggerAppComponent.this.loginActivitySubcomponentBuilderProvider)
      .put(MainActivity.class, (Provider) DaggerAppComponent.this.mainActivitySubcomponentBuilderProvider)
      .put(JAFirebaseMessagingService.class, (Provider) DaggerAppComponent.this.jAFirebaseMessagingServiceSubcomponentBuilderProvider)
      .put(MainFragment.class, (Provider) mainFragmentSubcomponentBuilderProvider)
      .put(HomeFragment.class, (Provider) homeFragmentSubcomponentBuilderProvider)
      .put(QuestionListFragment.class, (Provider) questionListFragmentSubcomponentBuilderProvider)
      .put(AskQuestionFragment.class, (Provider) askQuestionFragmentSubcomponentBuilderProvider)
      .put(ChooseCategoryFragment.class, (Provider) chooseCategoryFragmentSubcomponentBuilderProvider)
      .put(QnaChatFragment.class, (Provider) qnaChatFragmentSubcomponentBuilderProvider)
      .put(SettingsFragment.class, (Provider) settingsFragmentSubcomponentBuilderProvider)
      .put(EditProfileFragment.class, (Provider) editProfileFragmentSubcomponentBuilderProvider)
      .put(EditEmailFragment.class, (Provider) editEmailFragmentSubcomponentBuilderProvider)
      .put(EditPasswordFragment.class, (Provider) editPasswordFragmentSubcomponentBuilderProvider)
      .put(EditPhoneNumberFragment.class, (Provider) editPhoneNumberFragmentSubcomponentBuilderProvider)
      .put(ExpertProfileFragment.class, (Provider) expertProfileFragmentSubcomponentBuilderProvider)
      .put(SecondOpinionFragment.class, (Provider) secondOpinionFragmentSubcomponentBuilderProvider)
      .put(RelatedQuestionsFragment.class, (Provider) relatedQuestionsFragmentSubcomponentBuilderProvider)
      .put(RelatedQuestionsChatFragment.class, (Provider) relatedQuestionsChatFragmentSubcomponentBuilderProvider)
      .put(FavoriteExpertListFragment.class, (Provider) favoriteExpertListFragmentSubcomponentBuilderProvider)
      .put(FavoriteExpertAskQuestionFragment.class, (Provider) favoriteExpertAskQuestionFragmentSubcomponentBuilderProvider)
      .put(AddToFavoriteDialogFragment.class, (Provider) addToFavoriteDialogFragmentSubcomponentBuilderProvider)
      .put(BonusFragment.class, (Provider) bonusFragmentSubcomponentBuilderProvider)
      .put(OnboardingMainFragment.class, (Provider) onboardingMainFragmentSubcomponentBuilderProvider)
      .put(OnboardingNotificationScreen.class, (Provider) onboardingNotificationScreenSubcomponentBuilderProvider)
      .put(OnboardingContentFragment.class, (Provider) onboardingContentFragmentSubcomponentBuilderProvider)
      .put(VideoCallFragment.class, (Provider) videoCallFragmentSubcomponentBuilderProvider)
      .put(WhatsNewFragment.class, (Provider) whatsNewFragmentSubcomponentBuilderProvider)
      .put(ChatBotFragment.class, (Provider) chatBotFragmentSubcomponentBuilderProvider)
      .put(InitialChatBotScreenFragment.class, (Provider) initialChatBotScreenFragmentSubcomponentBuilderProvider)
      .put(VideoPlayerFragment.class, (Provider) videoPlayerFragmentSubcomponentBuilderProvider)
      .put(SurveyBottomSheetFragment.class, (Provider) surveyBottomSheetFragmentSubcomponentBuilderProvider)
      .put(ConnectionTypeFragment.class, (Provider) connectionTypeFragmentSubcomponentBuilderProvider)
      .put(ManageMembershipFragment.class, (Provider) manageMembershipFragmentSubcomponentBuilderProvider)
      .put(ChooseCountryCodeFragment.class, (Provider) chooseCountryCodeFragmentSubcomponentBuilderProvider)
      .put(UpdateDialogFragment.class, (Provider) updateDialogFragmentSubcomponentBuilderProvider)
      .build();
    }

    /**
     * Built during MainActivity injection and handed to the activity, which then routes its
     * fragments' injection through this map.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      // The empty string-keyed map means only class keys resolve fragments.
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
    }

    /**
     * Sets the 32 fragment builder providers. Their order does not matter, because each provider
     * only creates a builder when get() runs and none reads another field.
     */
    private void initialize(final MainActivity seedInstance) {
      // Each of these providers returns a new builder per get(), so no fragment subcomponent is
      // reused.
      this.mainFragmentSubcomponentBuilderProvider =
          new Provider<FragmentBuildersModule_ContributeMainFragment.MainFragmentSubcomponent.Builder>() {
            @Override
            public FragmentBuildersModule_ContributeMainFragment.MainFragmentSubcomponent.Builder get() {
              return new MainFragmentSubcomponentBuilder();
            }
          };
      this.homeFragmentSubcomponentBuilderProvider =
          new Provider<FragmentBuildersModule_ContributeHomeFragment.HomeFragmentSubcomponent.Builder>() {
            @Override
            public FragmentBuildersModule_ContributeHomeFragment.HomeFragmentSubcomponent.Builder get() {
              return new HomeFragmentSubcomponentBuilder();
            }
          };
      this.questionListFragmentSubcomponentBuilderProvider =
          new Provider<FragmentBuildersModule_ContributeQuestionListFragment.QuestionListFragmentSubcomponent.Builder>() {
            @Override
            public FragmentBuildersModule_ContributeQuestionListFragment.QuestionListFragmentSubcomponent.Builder get() {
              return new QuestionListFragmentSubcomponentBuilder();
            }
          };
      this.askQuestionFragmentSubcomponentBuilderProvider =
          new Provider<FragmentBuildersModule_ContributeAskQuestionFragment.AskQuestionFragmentSubcomponent.Builder>() {
            @Override
            public FragmentBuildersModule_ContributeAskQuestionFragment.AskQuestionFragmentSubcomponent.Builder get() {
              return new AskQuestionFragmentSubcomponentBuilder();
            }
          };
      this.chooseCategoryFragmentSubcomponentBuilderProvider =
          new Provider<FragmentBuildersModule_ContributeChooseCategoryFragment.ChooseCategoryFragmentSubcomponent.Builder>() {
            @Override
            public FragmentBuildersModule_ContributeChooseCategoryFragment.ChooseCategoryFragmentSubcomponent.Builder get() {
              return new ChooseCategoryFragmentSubcomponentBuilder();
            }
          };
      this.qnaChatFragmentSubcomponentBuilderProvider =
          new Provider<FragmentBuildersModule_ContributeQnaChatFragment.QnaChatFragmentSubcomponent.Builder>() {
            @Override
            public FragmentBuildersModule_ContributeQnaChatFragment.QnaChatFragmentSubcomponent.Builder get() {
              return new QnaChatFragmentSubcomponentBuilder();
            }
          };
      this.settingsFragmentSubcomponentBuilderProvider =
          new Provider<FragmentBuildersModule_ContributeSettingsFragment.SettingsFragmentSubcomponent.Builder>() {
            @Override
            public FragmentBuildersModule_ContributeSettingsFragment.SettingsFragmentSubcomponent.Builder get() {
              return new SettingsFragmentSubcomponentBuilder();
            }
          };
      this.editProfileFragmentSubcomponentBuilderProvider =
          new Provider<FragmentBuildersModule_ContributeEditProfileFragment.EditProfileFragmentSubcomponent.Builder>() {
            @Override
            public FragmentBuildersModule_ContributeEditProfileFragment.EditProfileFragmentSubcomponent.Builder get() {
              return new EditProfileFragmentSubcomponentBuilder();
            }
          };
      this.editEmailFragmentSubcomponentBuilderProvider =
          new Provider<FragmentBuildersModule_ContributeEditEmailFragment.EditEmailFragmentSubcomponent.Builder>() {
            @Override
            public FragmentBuildersModule_ContributeEditEmailFragment.EditEmailFragmentSubcomponent.Builder get() {
              return new EditEmailFragmentSubcomponentBuilder();
            }
          };
      this.editPasswordFragmentSubcomponentBuilderProvider =
          new Provider<FragmentBuildersModule_ContributeEditPasswordFragment.EditPasswordFragmentSubcomponent.Builder>() {
            @Override
            public FragmentBuildersModule_ContributeEditPasswordFragment.EditPasswordFragmentSubcomponent.Builder get() {
              return new EditPasswordFragmentSubcomponentBuilder();
            }
          };
      this.editPhoneNumberFragmentSubcomponentBuilderProvider =
          new Provider<FragmentBuildersModule_ContributeEditPhoneNumberFragment.EditPhoneNumberFragmentSubcomponent.Builder>() {
            @Override
            public FragmentBuildersModule_ContributeEditPhoneNumberFragment.EditPhoneNumberFragmentSubcomponent.Builder get() {
              return new EditPhoneNumberFragmentSubcomponentBuilder();
            }
          };
      this.expertProfileFragmentSubcomponentBuilderProvider =
          new Provider<FragmentBuildersModule_ContributeExpertProfileFragment.ExpertProfileFragmentSubcomponent.Builder>() {
            @Override
            public FragmentBuildersModule_ContributeExpertProfileFragment.ExpertProfileFragmentSubcomponent.Builder get() {
              return new ExpertProfileFragmentSubcomponentBuilder();
            }
          };
      this.secondOpinionFragmentSubcomponentBuilderProvider =
          new Provider<FragmentBuildersModule_ContributeSecondOpinionFragment.SecondOpinionFragmentSubcomponent.Builder>() {
            @Override
            public FragmentBuildersModule_ContributeSecondOpinionFragment.SecondOpinionFragmentSubcomponent.Builder get() {
              return new SecondOpinionFragmentSubcomponentBuilder();
            }
          };
      this.relatedQuestionsFragmentSubcomponentBuilderProvider =
          new Provider<FragmentBuildersModule_ContributeRelatedQuestionsFragment.RelatedQuestionsFragmentSubcomponent.Builder>() {
            @Override
            public FragmentBuildersModule_ContributeRelatedQuestionsFragment.RelatedQuestionsFragmentSubcomponent.Builder get() {
              return new RelatedQuestionsFragmentSubcomponentBuilder();
            }
          };
      this.relatedQuestionsChatFragmentSubcomponentBuilderProvider =
          new Provider<FragmentBuildersModule_ContributeRelatedQuestionsChatFragment.RelatedQuestionsChatFragmentSubcomponent.Builder>() {
            @Override
            public FragmentBuildersModule_ContributeRelatedQuestionsChatFragment.RelatedQuestionsChatFragmentSubcomponent.Builder get() {
              return new RelatedQuestionsChatFragmentSubcomponentBuilder();
            }
          };
      this.favoriteExpertListFragmentSubcomponentBuilderProvider =
          new Provider<FragmentBuildersModule_ContributeFavoriteExpertListFragment.FavoriteExpertListFragmentSubcomponent.Builder>() {
            @Override
            public FragmentBuildersModule_ContributeFavoriteExpertListFragment.FavoriteExpertListFragmentSubcomponent.Builder get() {
              return new FavoriteExpertListFragmentSubcomponentBuilder();
            }
          };
      this.favoriteExpertAskQuestionFragmentSubcomponentBuilderProvider =
          new Provider<FragmentBuildersModule_ContributeFavoriteExpertAskQuestionFragment.FavoriteExpertAskQuestionFragmentSubcomponent.Builder>() {
            @Override
            public FragmentBuildersModule_ContributeFavoriteExpertAskQuestionFragment.FavoriteExpertAskQuestionFragmentSubcomponent.Builder get() {
              return new FavoriteExpertAskQuestionFragmentSubcomponentBuilder();
            }
          };
      this.addToFavoriteDialogFragmentSubcomponentBuilderProvider =
          new Provider<FragmentBuildersModule_ContributeAddToFavoriteDialogFragment.AddToFavoriteDialogFragmentSubcomponent.Builder>() {
            @Override
            public FragmentBuildersModule_ContributeAddToFavoriteDialogFragment.AddToFavoriteDialogFragmentSubcomponent.Builder get() {
              return new AddToFavoriteDialogFragmentSubcomponentBuilder();
            }
          };
      this.bonusFragmentSubcomponentBuilderProvider =
          new Provider<FragmentBuildersModule_ContributeBonusFragment.BonusFragmentSubcomponent.Builder>() {
            @Override
            public FragmentBuildersModule_ContributeBonusFragment.BonusFragmentSubcomponent.Builder get() {
              return new BonusFragmentSubcomponentBuilder();
            }
          };
      // The onboarding, country-code and update-dialog fragments also appear in the login
      // subcomponent. The FBM_ builders are this activity's own classes for them, so which
      // injection runs depends on the hosting activity.
      this.onboardingMainFragmentSubcomponentBuilderProvider =
          new Provider<FragmentBuildersModule_ContributeOnboardingMainFragment.OnboardingMainFragmentSubcomponent.Builder>() {
            @Override
            public FragmentBuildersModule_ContributeOnboardingMainFragment.OnboardingMainFragmentSubcomponent.Builder get() {
              return new FBM_COMF_OnboardingMainFragmentSubcomponentBuilder();
            }
          };
      this.onboardingNotificationScreenSubcomponentBuilderProvider =
          new Provider<FragmentBuildersModule_ContributeOnboardingNotificationScreen.OnboardingNotificationScreenSubcomponent.Builder>() {
            @Override
            public FragmentBuildersModule_ContributeOnboardingNotificationScreen.OnboardingNotificationScreenSubcomponent.Builder get() {
              return new FBM_CONS_OnboardingNotificationScreenSubcomponentBuilder();
            }
          };
      this.onboardingContentFragmentSubcomponentBuilderProvider =
          new Provider<FragmentBuildersModule_ContributeOnboardingContentFragment.OnboardingContentFragmentSubcomponent.Builder>() {
            @Override
            public FragmentBuildersModule_ContributeOnboardingContentFragment.OnboardingContentFragmentSubcomponent.Builder get() {
              return new FBM_COCF_OnboardingContentFragmentSubcomponentBuilder();
            }
          };
      this.videoCallFragmentSubcomponentBuilderProvider =
          new Provider<FragmentBuildersModule_ContributeVideoCallFragment.VideoCallFragmentSubcomponent.Builder>() {
            @Override
            public FragmentBuildersModule_ContributeVideoCallFragment.VideoCallFragmentSubcomponent.Builder get() {
              return new VideoCallFragmentSubcomponentBuilder();
            }
          };
      this.whatsNewFragmentSubcomponentBuilderProvider =
          new Provider<FragmentBuildersModule_ContributeWhatsNewFragment.WhatsNewFragmentSubcomponent.Builder>() {
            @Override
            public FragmentBuildersModule_ContributeWhatsNewFragment.WhatsNewFragmentSubcomponent.Builder get() {
              return new WhatsNewFragmentSubcomponentBuilder();
            }
          };
      this.chatBotFragmentSubcomponentBuilderProvider =
          new Provider<FragmentBuildersModule_ContributeAcceptedChatBotFragment.ChatBotFragmentSubcomponent.Builder>() {
            @Override
            public FragmentBuildersModule_ContributeAcceptedChatBotFragment.ChatBotFragmentSubcomponent.Builder get() {
              return new ChatBotFragmentSubcomponentBuilder();
            }
          };
      this.initialChatBotScreenFragmentSubcomponentBuilderProvider =
          new Provider<FragmentBuildersModule_ContributeInitialChatBotScreenFragment.InitialChatBotScreenFragmentSubcomponent.Builder>() {
            @Override
            public FragmentBuildersModule_ContributeInitialChatBotScreenFragment.InitialChatBotScreenFragmentSubcomponent.Builder get() {
              return new InitialChatBotScreenFragmentSubcomponentBuilder();
            }
          };
      this.videoPlayerFragmentSubcomponentBuilderProvider =
          new Provider<FragmentBuildersModule_ContributeVideoPlayerFragment.VideoPlayerFragmentSubcomponent.Builder>() {
            @Override
            public FragmentBuildersModule_ContributeVideoPlayerFragment.VideoPlayerFragmentSubcomponent.Builder get() {
              return new VideoPlayerFragmentSubcomponentBuilder();
            }
          };
      this.surveyBottomSheetFragmentSubcomponentBuilderProvider =
          new Provider<FragmentBuildersModule_ContributeSurveyBottomSheetFragment.SurveyBottomSheetFragmentSubcomponent.Builder>() {
            @Override
            public FragmentBuildersModule_ContributeSurveyBottomSheetFragment.SurveyBottomSheetFragmentSubcomponent.Builder get() {
              return new SurveyBottomSheetFragmentSubcomponentBuilder();
            }
          };
      this.connectionTypeFragmentSubcomponentBuilderProvider =
          new Provider<FragmentBuildersModule_ContributeConnectionTypeFragment.ConnectionTypeFragmentSubcomponent.Builder>() {
            @Override
            public FragmentBuildersModule_ContributeConnectionTypeFragment.ConnectionTypeFragmentSubcomponent.Builder get() {
              return new ConnectionTypeFragmentSubcomponentBuilder();
            }
          };
      this.manageMembershipFragmentSubcomponentBuilderProvider =
          new Provider<FragmentBuildersModule_ContributeManageMembershipFragment.ManageMembershipFragmentSubcomponent.Builder>() {
            @Override
            public FragmentBuildersModule_ContributeManageMembershipFragment.ManageMembershipFragmentSubcomponent.Builder get() {
              return new ManageMembershipFragmentSubcomponentBuilder();
            }
          };
      this.chooseCountryCodeFragmentSubcomponentBuilderProvider =
          new Provider<FragmentBuildersModule_ContributeChooseCountryCodeFragment.ChooseCountryCodeFragmentSubcomponent.Builder>() {
            @Override
            public FragmentBuildersModule_ContributeChooseCountryCodeFragment.ChooseCountryCodeFragmentSubcomponent.Builder get() {
              return new FBM_CCCCF_ChooseCountryCodeFragmentSubcomponentBuilder();
            }
          };
      this.updateDialogFragmentSubcomponentBuilderProvider =
          new Provider<FragmentBuildersModule_ContributeUpdateDialogFragment.UpdateDialogFragmentSubcomponent.Builder>() {
            @Override
            public FragmentBuildersModule_ContributeUpdateDialogFragment.UpdateDialogFragmentSubcomponent.Builder get() {
              return new FBM_CUDF_UpdateDialogFragmentSubcomponentBuilder();
            }
          };
    }

    /**
     * Entry point the dispatcher reaches after building this subcomponent for a MainActivity.
     */
    @Override
    public void inject(MainActivity instance) {
      injectMainActivity(instance);
    }

    /**
     * Sets twelve members: the fragment injector first, then shared singletons, then two view
     * models, a fresh MainActivityViewModel and this subcomponent's MobileConfigViewModel.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      // Gives the activity a dispatcher over this subcomponent's 35-entry map, so its fragments
      // are injected through the builders above.
      MainActivity_MembersInjector.injectFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      MainActivity_MembersInjector.injectNetworkProvider(
          instance, DaggerAppComponent.this.providesNetworkProvider.get());
      MainActivity_MembersInjector.injectPrefs(
          instance, DaggerAppComponent.this.providesPrefsProvider.get());
      MainActivity_MembersInjector.injectInstantAnswersManager(
          instance, DaggerAppComponent.this.providesInstantAnswersManagerProvider.get());
      MainActivity_MembersInjector.injectQuestionsManager(
          instance, DaggerAppComponent.this.providesQuestionManagerProvider.get());
      MainActivity_MembersInjector.injectQuestionsListViewModel(
          instance, DaggerAppComponent.this.providesQuestionsListViewModelProvider.get());
      // The member set by injectAccessTokenExchange receives the token credentials converter
      // singleton.
      MainActivity_MembersInjector.injectAccessTokenExchange(
          instance, DaggerAppComponent.this.providesTokenCredentialsConverterProvider.get());
      // The app-wide ViewModelFactory; models it creates are separate from the directly built view
      // models injected here.
      MainActivity_MembersInjector.injectViewModelFactory(
          instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      // A separate instance from the ones HomeFragment and MainFragment receive.
      MainActivity_MembersInjector.injectMainActivityViewModel(
          instance, DaggerAppComponent.this.getMainActivityViewModel());
      MainActivity_MembersInjector.injectExpertManager(
          instance, DaggerAppComponent.this.providesExpertManagerProvider.get());
      MainActivity_MembersInjector.injectLightstreamerManager(
          instance, DaggerAppComponent.this.provideLightstreamerManagerProvider.get());
      // The same object later goes to InitialChatBotScreenFragment and UpdateDialogFragment under
      // this activity.
      MainActivity_MembersInjector.injectMobileConfigViewModel(
          instance, getMobileConfigViewModel());
      return instance;
    }

    /**
     * Subcomponent for WhatsNewFragment; the constructor drops the seed and injection sets prefs
     * only.
     */
    private final class WhatsNewFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeWhatsNewFragment.WhatsNewFragmentSubcomponent {
      private WhatsNewFragmentSubcomponentImpl(WhatsNewFragment seedInstance) {}

      @Override
      public void inject(WhatsNewFragment instance) {
        injectWhatsNewFragment(instance);
      }

      /**
       * Prefs are the single member set.
       */
      private WhatsNewFragment injectWhatsNewFragment(WhatsNewFragment instance) {
        WhatsNewFragment_MembersInjector.injectPrefs(
            instance, DaggerAppComponent.this.providesPrefsProvider.get());
        return instance;
      }
    }

    /**
     * Builder whose build fails with IllegalStateException unless a non-null seed was set first.
     */
    private final class WhatsNewFragmentSubcomponentBuilder
        extends FragmentBuildersModule_ContributeWhatsNewFragment.WhatsNewFragmentSubcomponent.Builder {
      private WhatsNewFragment seedInstance;

      @Override
      public void seedInstance(WhatsNewFragment arg0) {
        seedInstance = Preconditions.checkNotNull(arg0);
      }

      @Override
      public FragmentBuildersModule_ContributeWhatsNewFragment.WhatsNewFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, WhatsNewFragment.class);
        return new WhatsNewFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Subcomponent for VideoPlayerFragment whose inject does nothing. The entry still has to exist
     * so the dispatcher finds a factory for that class instead of throwing
     * IllegalArgumentException.
     */
    private final class VideoPlayerFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeVideoPlayerFragment.VideoPlayerFragmentSubcomponent {
      private VideoPlayerFragmentSubcomponentImpl(VideoPlayerFragment seedInstance) {}

      @Override
      public void inject(VideoPlayerFragment arg0) {
        // No members injection required
      }
    }

    /**
     * Builder for VideoPlayerFragment, with the same seed check as the other builders.
     */
    private final class VideoPlayerFragmentSubcomponentBuilder
        extends FragmentBuildersModule_ContributeVideoPlayerFragment.VideoPlayerFragmentSubcomponent.Builder {
      private VideoPlayerFragment seedInstance;

      @Override
      public void seedInstance(VideoPlayerFragment arg0) {
        seedInstance = Preconditions.checkNotNull(arg0);
      }

      @Override
      public FragmentBuildersModule_ContributeVideoPlayerFragment.VideoPlayerFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, VideoPlayerFragment.class);
        return new VideoPlayerFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Subcomponent for VideoCallFragment; it injects only the video-calls provider.
     */
    private final class VideoCallFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeVideoCallFragment.VideoCallFragmentSubcomponent {
      private VideoCallFragmentSubcomponentImpl(VideoCallFragment seedInstance) {}

      @Override
      public void inject(VideoCallFragment arg0) {
        injectVideoCallFragment(arg0);
      }

      /**
       * The member named for MySecureCom receives the video-calls network provider singleton.
       */
      private VideoCallFragment injectVideoCallFragment(VideoCallFragment instance) {
        VideoCallFragment_MembersInjector.injectMySecureComProvider(instance,
            providesVideoCallsNetworkProvider.get());
        return instance;
      }
    }

    /**
     * Builder for VideoCallFragment, requiring a non-null seed before build.
     */
    private final class VideoCallFragmentSubcomponentBuilder
        extends FragmentBuildersModule_ContributeVideoCallFragment.VideoCallFragmentSubcomponent.Builder {
      private VideoCallFragment seedInstance;

      @Override
      public void seedInstance(VideoCallFragment arg0) {
        seedInstance = Preconditions.checkNotNull(arg0);
      }

      @Override
      public FragmentBuildersModule_ContributeVideoCallFragment.VideoCallFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, VideoCallFragment.class);
        return new VideoCallFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Subcomponent for SurveyBottomSheetFragment, which receives prefs and the main network
     * provider.
     */
    private final class SurveyBottomSheetFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeSurveyBottomSheetFragment.SurveyBottomSheetFragmentSubcomponent {
      private SurveyBottomSheetFragmentSubcomponentImpl(SurveyBottomSheetFragment seedInstance) {}

      @Override
      public void inject(SurveyBottomSheetFragment arg0) {
        injectSurveyBottomSheetFragment(arg0);
      }

      /**
       * Both members are app-wide singletons, so repeated injections give the same objects.
       */
      private SurveyBottomSheetFragment injectSurveyBottomSheetFragment(
          SurveyBottomSheetFragment instance) {
        SurveyBottomSheetFragment_MembersInjector.injectPrefs(instance,
            providesPrefsProvider.get());
        SurveyBottomSheetFragment_MembersInjector.injectNetworkProvider(instance,
            providesNetworkProvider.get());
        return instance;
      }
    }

    /**
     * Builder for SurveyBottomSheetFragment, requiring a seed before build.
     */
    private final class SurveyBottomSheetFragmentSubcomponentBuilder
        extends FragmentBuildersModule_ContributeSurveyBottomSheetFragment.SurveyBottomSheetFragmentSubcomponent.Builder {
      private SurveyBottomSheetFragment seedInstance;

      @Override
      public void seedInstance(SurveyBottomSheetFragment arg0) {
        seedInstance = Preconditions.checkNotNull(arg0);
      }

      @Override
      public FragmentBuildersModule_ContributeSurveyBottomSheetFragment.SurveyBottomSheetFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, SurveyBottomSheetFragment.class);
        return new SurveyBottomSheetFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Subcomponent for SettingsFragment.
     */
    private final class SettingsFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeSettingsFragment.SettingsFragmentSubcomponent {
      private SettingsFragmentSubcomponentImpl(SettingsFragment seedInstance) {}

      @Override
      public void inject(SettingsFragment arg0) {
        injectSettingsFragment(arg0);
      }

      /**
       * Sets five members, among them the JaDataBase itself and a SettingsViewModel built fresh on
       * each injection.
       */
      private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
        SettingsFragment_MembersInjector.injectPrefs(instance, providesPrefsProvider.get());
        SettingsFragment_MembersInjector.injectNetworkProvider(instance,
            providesNetworkProvider.get());
        SettingsFragment_MembersInjector.injectJaDataBase(instance,
            providesRoomDatabaseProvider.get());
        // A new SettingsViewModel per injection, separate from any the ViewModelFactory creates.
        SettingsFragment_MembersInjector.injectViewModel(instance,
            DaggerAppComponent.this.getSettingsViewModel());
        SettingsFragment_MembersInjector.injectTokenCredentialsConverter(instance,
            providesTokenCredentialsConverterProvider.get());
        return instance;
      }
    }

    /**
     * Builder for SettingsFragment, requiring a seed before build.
     */
    private final class SettingsFragmentSubcomponentBuilder
        extends FragmentBuildersModule_ContributeSettingsFragment.SettingsFragmentSubcomponent.Builder {
      private SettingsFragment seedInstance;

      @Override
      public void seedInstance(SettingsFragment arg0) {
        seedInstance = Preconditions.checkNotNull(arg0);
      }

      @Override
      public FragmentBuildersModule_ContributeSettingsFragment.SettingsFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, SettingsFragment.class);
        return new SettingsFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Subcomponent for SecondOpinionFragment, which receives prefs, the GTM manager and the main
     * network provider.
     */
    private final class SecondOpinionFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeSecondOpinionFragment.SecondOpinionFragmentSubcomponent {
      private SecondOpinionFragmentSubcomponentImpl(SecondOpinionFragment seedInstance) {}

      @Override
      public void inject(SecondOpinionFragment arg0) {
        injectSecondOpinionFragment(arg0);
      }

      private SecondOpinionFragment injectSecondOpinionFragment(SecondOpinionFragment instance) {
        SecondOpinionFragment_MembersInjector.injectPrefs(instance, providesPrefsProvider.get());
        SecondOpinionFragment_MembersInjector.injectGtmManager(instance,
            providesGTMManagerProvider.get());
        SecondOpinionFragment_MembersInjector.injectNetworkProvider(instance,
            providesNetworkProvider.get());
        return instance;
      }
    }

    /**
     * Builder for SecondOpinionFragment, requiring a seed before build.
     */
    private final class SecondOpinionFragmentSubcomponentBuilder
        extends FragmentBuildersModule_ContributeSecondOpinionFragment.SecondOpinionFragmentSubcomponent.Builder {
      private SecondOpinionFragment seedInstance;

      @Override
      public void seedInstance(SecondOpinionFragment arg0) {
        seedInstance = Preconditions.checkNotNull(arg0);
      }

      @Override
      public FragmentBuildersModule_ContributeSecondOpinionFragment.SecondOpinionFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, SecondOpinionFragment.class);
        return new SecondOpinionFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Subcomponent for RelatedQuestionsFragment, which receives prefs, the network provider and
     * the expert manager.
     */
    private final class RelatedQuestionsFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeRelatedQuestionsFragment.RelatedQuestionsFragmentSubcomponent {
      private RelatedQuestionsFragmentSubcomponentImpl(RelatedQuestionsFragment seedInstance) {}

      @Override
      public void inject(RelatedQuestionsFragment arg0) {
        injectRelatedQuestionsFragment(arg0);
      }

      private RelatedQuestionsFragment injectRelatedQuestionsFragment(
          RelatedQuestionsFragment instance) {
        RelatedQuestionsFragment_MembersInjector.injectPrefs(instance, providesPrefsProvider.get());
        RelatedQuestionsFragment_MembersInjector.injectNetworkProvider(instance,
            providesNetworkProvider.get());
        RelatedQuestionsFragment_MembersInjector.injectExpertManager(instance,
            providesExpertManagerProvider.get());
        return instance;
      }
    }

    /**
     * Builder for RelatedQuestionsFragment, requiring a seed before build.
     */
    private final class RelatedQuestionsFragmentSubcomponentBuilder
        extends FragmentBuildersModule_ContributeRelatedQuestionsFragment.RelatedQuestionsFragmentSubcomponent.Builder {
      private RelatedQuestionsFragment seedInstance;

      @Override
      public void seedInstance(RelatedQuestionsFragment arg0) {
        seedInstance = Preconditions.checkNotNull(arg0);
      }

      @Override
      public FragmentBuildersModule_ContributeRelatedQuestionsFragment.RelatedQuestionsFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, RelatedQuestionsFragment.class);
        return new RelatedQuestionsFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Subcomponent for RelatedQuestionsChatFragment, injecting the same three singletons as
     * RelatedQuestionsFragment.
     */
    private final class RelatedQuestionsChatFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeRelatedQuestionsChatFragment.RelatedQuestionsChatFragmentSubcomponent {
      private RelatedQuestionsChatFragmentSubcomponentImpl(
          RelatedQuestionsChatFragment seedInstance) {}

      @Override
      public void inject(RelatedQuestionsChatFragment arg0) {
        injectRelatedQuestionsChatFragment(arg0);
      }

      private RelatedQuestionsChatFragment injectRelatedQuestionsChatFragment(
          RelatedQuestionsChatFragment instance) {
        RelatedQuestionsChatFragment_MembersInjector.injectPrefs(instance,
            providesPrefsProvider.get());
        RelatedQuestionsChatFragment_MembersInjector.injectNetworkProvider(instance,
            providesNetworkProvider.get());
        RelatedQuestionsChatFragment_MembersInjector.injectExpertManager(instance,
            providesExpertManagerProvider.get());
        return instance;
      }
    }

    /**
     * Builder for RelatedQuestionsChatFragment, requiring a seed before build.
     */
    private final class RelatedQuestionsChatFragmentSubcomponentBuilder
        extends FragmentBuildersModule_ContributeRelatedQuestionsChatFragment.RelatedQuestionsChatFragmentSubcomponent.Builder {
      private RelatedQuestionsChatFragment seedInstance;

      @Override
      public void seedInstance(RelatedQuestionsChatFragment arg0) {
        seedInstance = Preconditions.checkNotNull(arg0);
      }

      @Override
      public FragmentBuildersModule_ContributeRelatedQuestionsChatFragment.RelatedQuestionsChatFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, RelatedQuestionsChatFragment.class);
        return new RelatedQuestionsChatFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Subcomponent for QuestionListFragment, one of the most heavily injected fragments.
     */
    private final class QuestionListFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeQuestionListFragment.QuestionListFragmentSubcomponent {
      private QuestionListFragmentSubcomponentImpl(QuestionListFragment seedInstance) {}

      @Override
      public void inject(QuestionListFragment arg0) {
        injectQuestionListFragment(arg0);
      }

      /**
       * Sets ten members, all shared singletons, so this fragment, MainActivity and
       * QnaChatFragment see one questions-list view model and one QuestionsManager.
       */
      private QuestionListFragment injectQuestionListFragment(QuestionListFragment instance) {
        QuestionListFragment_MembersInjector.injectPrefs(instance, providesPrefsProvider.get());
        QuestionListFragment_MembersInjector.injectNetworkProvider(instance,
            providesNetworkProvider.get());
        QuestionListFragment_MembersInjector.injectExpertManager(instance,
            providesExpertManagerProvider.get());
        QuestionListFragment_MembersInjector.injectQuestionsRepo(instance,
            provideQuestionRepoProvider.get());
        QuestionListFragment_MembersInjector.injectInstantAnswersManager(instance,
            providesInstantAnswersManagerProvider.get());
        QuestionListFragment_MembersInjector.injectMessageRepo(instance,
            provideMessageRepoProvider.get());
        QuestionListFragment_MembersInjector.injectQuestionsManager(instance,
            providesQuestionManagerProvider.get());
        QuestionListFragment_MembersInjector.injectLsSubscriptionService(instance,
            provideLightstreamerSubscriptionServiceProvider.get());
        QuestionListFragment_MembersInjector.injectQuestionsListViewModel(instance,
            providesQuestionsListViewModelProvider.get());
        QuestionListFragment_MembersInjector.injectPearlChatBotMessagesRepo(instance,
            providePearlChatBotMessagesRepoProvider.get());
        return instance;
      }
    }

    /**
     * Builder for QuestionListFragment, requiring a seed before build.
     */
    private final class QuestionListFragmentSubcomponentBuilder
        extends FragmentBuildersModule_ContributeQuestionListFragment.QuestionListFragmentSubcomponent.Builder {
      private QuestionListFragment seedInstance;

      @Override
      public void seedInstance(QuestionListFragment arg0) {
        seedInstance = Preconditions.checkNotNull(arg0);
      }

      @Override
      public FragmentBuildersModule_ContributeQuestionListFragment.QuestionListFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, QuestionListFragment.class);
        return new QuestionListFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Subcomponent for QnaChatFragment; it builds two of its view models fresh on each injection.
     */
    private final class QnaChatFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeQnaChatFragment.QnaChatFragmentSubcomponent {
      private QnaChatFragmentSubcomponentImpl(QnaChatFragment seedInstance) {}

      /**
       * New QnaImagesViewModel per call, built from the main network provider.
       */
      private QnaImagesViewModel getQnaImagesViewModel() {
        return new QnaImagesViewModel(providesNetworkProvider.get());
      }

      @Override
      public void inject(QnaChatFragment arg0) {
        injectQnaChatFragment(arg0);
      }

      /**
       * Sets twelve members. QnaViewModel and QnaImagesViewModel are new per injection, and the
       * other ten are shared singletons.
       */
      private QnaChatFragment injectQnaChatFragment(QnaChatFragment instance) {
        QnaChatFragment_MembersInjector.injectMessagesRepo(instance,
            provideMessageRepoProvider.get());
        QnaChatFragment_MembersInjector.injectQuestionsRepo(instance,
            provideQuestionRepoProvider.get());
        QnaChatFragment_MembersInjector.injectPrefs(instance, providesPrefsProvider.get());
        QnaChatFragment_MembersInjector.injectNetworkProvider(instance,
            providesNetworkProvider.get());
        QnaChatFragment_MembersInjector.injectJateNetworkProvider(instance,
            providesJateNetworkProvider.get());
        QnaChatFragment_MembersInjector.injectMySecureComProvider(instance,
            providesVideoCallsNetworkProvider.get());
        QnaChatFragment_MembersInjector.injectGtmManager(instance, providesGTMManagerProvider.get());
        QnaChatFragment_MembersInjector.injectExpertManager(instance,
            providesExpertManagerProvider.get());
        // Uses the root's getQnaViewModel, so this is never the instance the ViewModelFactory map
        // would create.
        QnaChatFragment_MembersInjector.injectQnaViewModel(instance,
            DaggerAppComponent.this.getQnaViewModel());
        QnaChatFragment_MembersInjector.injectQnaImagesViewModel(instance, getQnaImagesViewModel());
        QnaChatFragment_MembersInjector.injectQuestionsListViewModel(instance,
            providesQuestionsListViewModelProvider.get());
        QnaChatFragment_MembersInjector.injectQuestionsManager(instance,
            providesQuestionManagerProvider.get());
        return instance;
      }
    }

    /**
     * Builder for HomeFragment, requiring a seed before build.
     */
    private final class HomeFragmentSubcomponentBuilder extends FragmentBuildersModule_ContributeHomeFragment.HomeFragmentSubcomponent.Builder {
      private HomeFragment seedInstance;

      @Override
      public void seedInstance(HomeFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public FragmentBuildersModule_ContributeHomeFragment.HomeFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, HomeFragment.class);
        return new HomeFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Subcomponent for HomeFragment, the fragment with the most injected members.
     */
    private final class HomeFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeHomeFragment.HomeFragmentSubcomponent {
      private HomeFragmentSubcomponentImpl(HomeFragment seedInstance) {
      }

      @Override
      public void inject(HomeFragment arg0) {
        injectHomeFragment(arg0);
      }

      /**
       * Sets fourteen members, two of them fresh view models. Example: injecting HomeFragment
       * twice yields two MainActivityViewModel and two HomeViewModel objects, but the same
       * QuestionsManager both times.
       */
      private HomeFragment injectHomeFragment(HomeFragment instance) {
        HomeFragment_MembersInjector.injectQuestionsRepo(instance, provideQuestionRepoProvider.get());
        HomeFragment_MembersInjector.injectPrefs(instance, providesPrefsProvider.get());
        HomeFragment_MembersInjector.injectNetworkProvider(instance, providesNetworkProvider.get());
        HomeFragment_MembersInjector.injectExpertManager(instance, providesExpertManagerProvider.get());
        HomeFragment_MembersInjector.injectQuestionsManager(instance, providesQuestionManagerProvider.get());
        HomeFragment_MembersInjector.injectLsSubscriptionService(instance, provideLightstreamerSubscriptionServiceProvider.get());
        HomeFragment_MembersInjector.injectInstantAnswersManager(instance, providesInstantAnswersManagerProvider.get());
        // A different MainActivityViewModel object from the one MainActivity itself holds.
        HomeFragment_MembersInjector.injectMainActivityViewModel(instance, DaggerAppComponent.this.getMainActivityViewModel());
        HomeFragment_MembersInjector.injectHomeViewModel(instance, DaggerAppComponent.this.getHomeViewModel());
        HomeFragment_MembersInjector.injectMySecureComProvider(instance, providesVideoCallsNetworkProvider.get());
        HomeFragment_MembersInjector.injectQuestionsListViewModel(instance, providesQuestionsListViewModelProvider.get());
        HomeFragment_MembersInjector.injectSummaryRepository(instance, providesSummaryRepoProvider.get());
        HomeFragment_MembersInjector.injectTrustScoreDbRepo(instance, provideTrustScoreRepoProvider.get());
        HomeFragment_MembersInjector.injectPearlChatBotMessagesRepo(instance, providePearlChatBotMessagesRepoProvider.get());
        return instance;
      }
    }

    /**
     * Builder for MainFragment, requiring a seed before build.
     */
    private final class MainFragmentSubcomponentBuilder extends FragmentBuildersModule_ContributeMainFragment.MainFragmentSubcomponent.Builder {
      private MainFragment seedInstance;

      @Override
      public void seedInstance(MainFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public FragmentBuildersModule_ContributeMainFragment.MainFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, MainFragment.class);
        return new MainFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Subcomponent for MainFragment.
     */
    private final class MainFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeMainFragment.MainFragmentSubcomponent {
      private MainFragmentSubcomponentImpl(MainFragment seedInstance) {
      }

      @Override
      public void inject(MainFragment arg0) {
        injectMainFragment(arg0);
      }

      /**
       * Sets eight members, including a fresh MainActivityViewModel and the Revizely provider
       * singleton.
       */
      private MainFragment injectMainFragment(MainFragment instance) {
        MainFragment_MembersInjector.injectPrefs(instance, providesPrefsProvider.get());
        MainFragment_MembersInjector.injectNetworkProvider(instance, providesNetworkProvider.get());
        MainFragment_MembersInjector.injectMessagesRepo(instance, provideMessageRepoProvider.get());
        MainFragment_MembersInjector.injectMainActivityViewModel(instance, DaggerAppComponent.this.getMainActivityViewModel());
        MainFragment_MembersInjector.injectQuestionsManager(instance, providesQuestionManagerProvider.get());
        MainFragment_MembersInjector.injectLsSubscriptionService(instance, provideLightstreamerSubscriptionServiceProvider.get());
        MainFragment_MembersInjector.injectPearlChatBotMessagesRepo(instance, providePearlChatBotMessagesRepoProvider.get());
        MainFragment_MembersInjector.injectRevizelyProvider(instance, providesRevizelyNetworkProvider.get());
        return instance;
      }
    }

    /**
     * Builder for InitialChatBotScreenFragment, requiring a seed before build.
     */
    private final class InitialChatBotScreenFragmentSubcomponentBuilder extends FragmentBuildersModule_ContributeInitialChatBotScreenFragment.InitialChatBotScreenFragmentSubcomponent.Builder {
      private InitialChatBotScreenFragment seedInstance;

      @Override
      public void seedInstance(InitialChatBotScreenFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public FragmentBuildersModule_ContributeInitialChatBotScreenFragment.InitialChatBotScreenFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, InitialChatBotScreenFragment.class);
        return new InitialChatBotScreenFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Subcomponent for InitialChatBotScreenFragment.
     */
    private final class InitialChatBotScreenFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeInitialChatBotScreenFragment.InitialChatBotScreenFragmentSubcomponent {
      private InitialChatBotScreenFragmentSubcomponentImpl(InitialChatBotScreenFragment seedInstance) {
      }

      @Override
      public void inject(InitialChatBotScreenFragment arg0) {
        injectInitialChatBotScreenFragment(arg0);
      }

      /**
       * Sets six members, including the app-wide ViewModelFactory and the activity-level
       * MobileConfigViewModel.
       */
      private InitialChatBotScreenFragment injectInitialChatBotScreenFragment(
          InitialChatBotScreenFragment instance) {
        InitialChatBotScreenFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        InitialChatBotScreenFragment_MembersInjector.injectPrefs(instance, providesPrefsProvider.get());
        // Reaches the enclosing activity subcomponent, so this fragment shares MainActivity's
        // MobileConfigViewModel.
        InitialChatBotScreenFragment_MembersInjector.injectMobileConfigViewModel(instance, MainActivitySubcomponentImpl.this.getMobileConfigViewModel());
        InitialChatBotScreenFragment_MembersInjector.injectNetworkProvider(instance, providesNetworkProvider.get());
        InitialChatBotScreenFragment_MembersInjector.injectExpertManager(instance, providesExpertManagerProvider.get());
        InitialChatBotScreenFragment_MembersInjector.injectQuestionsManager(instance, providesQuestionManagerProvider.get());
        return instance;
      }
    }

    /**
     * Builder for QnaChatFragment, requiring a seed before build.
     */
    private final class QnaChatFragmentSubcomponentBuilder extends FragmentBuildersModule_ContributeQnaChatFragment.QnaChatFragmentSubcomponent.Builder {
      private QnaChatFragment seedInstance;

      @Override
      public void seedInstance(QnaChatFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public FragmentBuildersModule_ContributeQnaChatFragment.QnaChatFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, QnaChatFragment.class);
        return new QnaChatFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Builder for ManageMembershipFragment, requiring a seed before build.
     */
    private final class ManageMembershipFragmentSubcomponentBuilder extends FragmentBuildersModule_ContributeManageMembershipFragment.ManageMembershipFragmentSubcomponent.Builder {
      private ManageMembershipFragment seedInstance;

      @Override
      public void seedInstance(ManageMembershipFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public FragmentBuildersModule_ContributeManageMembershipFragment.ManageMembershipFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, ManageMembershipFragment.class);
        return new ManageMembershipFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Subcomponent for ManageMembershipFragment, which receives prefs and the network provider.
     */
    private final class ManageMembershipFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeManageMembershipFragment.ManageMembershipFragmentSubcomponent {
      private ManageMembershipFragmentSubcomponentImpl(ManageMembershipFragment seedInstance) {
      }

      @Override
      public void inject(ManageMembershipFragment arg0) {
        injectManageMembershipFragment(arg0);
      }

      /**
       * Both members are singletons shared with many other fragments.
       */
      private ManageMembershipFragment injectManageMembershipFragment(
          ManageMembershipFragment instance) {
        ManageMembershipFragment_MembersInjector.injectPrefs(instance, providesPrefsProvider.get());
        ManageMembershipFragment_MembersInjector.injectNetworkProvider(instance, providesNetworkProvider.get());
        return instance;
      }
    }

    /**
     * Builder for FavoriteExpertListFragment, requiring a seed before build.
     */
    private final class FavoriteExpertListFragmentSubcomponentBuilder extends FragmentBuildersModule_ContributeFavoriteExpertListFragment.FavoriteExpertListFragmentSubcomponent.Builder {
      private FavoriteExpertListFragment seedInstance;

      @Override
      public void seedInstance(FavoriteExpertListFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public FragmentBuildersModule_ContributeFavoriteExpertListFragment.FavoriteExpertListFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, FavoriteExpertListFragment.class);
        return new FavoriteExpertListFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Subcomponent for FavoriteExpertListFragment.
     */
    private final class FavoriteExpertListFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeFavoriteExpertListFragment.FavoriteExpertListFragmentSubcomponent {
      private FavoriteExpertListFragmentSubcomponentImpl(FavoriteExpertListFragment seedInstance) {
      }

      @Override
      public void inject(FavoriteExpertListFragment arg0) {
        injectFavoriteExpertListFragment(arg0);
      }

      /**
       * Sets four members; the FavoriteExpertViewModel is the DoubleCheck singleton that
       * ExpertProfileFragment also receives.
       */
      private FavoriteExpertListFragment injectFavoriteExpertListFragment(
          FavoriteExpertListFragment instance) {
        FavoriteExpertListFragment_MembersInjector.injectPrefs(instance, providesPrefsProvider.get());
        FavoriteExpertListFragment_MembersInjector.injectNetworkProvider(instance, providesNetworkProvider.get());
        FavoriteExpertListFragment_MembersInjector.injectExpertManager(instance, providesExpertManagerProvider.get());
        FavoriteExpertListFragment_MembersInjector.injectFavoriteExpertViewModel(instance, providesFavoriteExpertViewModelProvider.get());
        return instance;
      }
    }

    /**
     * Builder for FavoriteExpertAskQuestionFragment, requiring a seed before build.
     */
    private final class FavoriteExpertAskQuestionFragmentSubcomponentBuilder extends FragmentBuildersModule_ContributeFavoriteExpertAskQuestionFragment.FavoriteExpertAskQuestionFragmentSubcomponent.Builder {
      private FavoriteExpertAskQuestionFragment seedInstance;

      @Override
      public void seedInstance(FavoriteExpertAskQuestionFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public FragmentBuildersModule_ContributeFavoriteExpertAskQuestionFragment.FavoriteExpertAskQuestionFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, FavoriteExpertAskQuestionFragment.class);
        return new FavoriteExpertAskQuestionFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Subcomponent for FavoriteExpertAskQuestionFragment.
     */
    private final class FavoriteExpertAskQuestionFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeFavoriteExpertAskQuestionFragment.FavoriteExpertAskQuestionFragmentSubcomponent {
      private FavoriteExpertAskQuestionFragmentSubcomponentImpl(
          FavoriteExpertAskQuestionFragment seedInstance) {
      }

      @Override
      public void inject(FavoriteExpertAskQuestionFragment arg0) {
        injectFavoriteExpertAskQuestionFragment(arg0);
      }

      /**
       * Sets prefs, the network provider, the expert manager and the GTM manager, all singletons.
       */
      private FavoriteExpertAskQuestionFragment injectFavoriteExpertAskQuestionFragment(
          FavoriteExpertAskQuestionFragment instance) {
        FavoriteExpertAskQuestionFragment_MembersInjector.injectPrefs(instance, providesPrefsProvider.get());
        FavoriteExpertAskQuestionFragment_MembersInjector.injectNetworkProvider(instance, providesNetworkProvider.get());
        FavoriteExpertAskQuestionFragment_MembersInjector.injectExpertManager(instance, providesExpertManagerProvider.get());
        FavoriteExpertAskQuestionFragment_MembersInjector.injectGtmManager(instance, providesGTMManagerProvider.get());
        return instance;
      }
    }

    /**
     * Main-activity builder for UpdateDialogFragment; the login subcomponent has its own builder
     * class for the same fragment type.
     */
    private final class FBM_CUDF_UpdateDialogFragmentSubcomponentBuilder extends FragmentBuildersModule_ContributeUpdateDialogFragment.UpdateDialogFragmentSubcomponent.Builder {
      private UpdateDialogFragment seedInstance;

      @Override
      public void seedInstance(UpdateDialogFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public FragmentBuildersModule_ContributeUpdateDialogFragment.UpdateDialogFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, UpdateDialogFragment.class);
        return new FBM_CUDF_UpdateDialogFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Main-activity subcomponent for UpdateDialogFragment.
     */
    private final class FBM_CUDF_UpdateDialogFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeUpdateDialogFragment.UpdateDialogFragmentSubcomponent {
      private FBM_CUDF_UpdateDialogFragmentSubcomponentImpl(UpdateDialogFragment seedInstance) {
      }

      @Override
      public void inject(UpdateDialogFragment arg0) {
        injectUpdateDialogFragment(arg0);
      }

      /**
       * The only member is the enclosing activity's MobileConfigViewModel, so the dialog and
       * MainActivity act on one object.
       */
      private UpdateDialogFragment injectUpdateDialogFragment(UpdateDialogFragment instance) {
        UpdateDialogFragment_MembersInjector.injectMobileConfigViewModel(instance, MainActivitySubcomponentImpl.this.getMobileConfigViewModel());
        return instance;
      }
    }

    /**
     * Main-activity builder for OnboardingNotificationScreen, requiring a seed before build.
     */
    private final class FBM_CONS_OnboardingNotificationScreenSubcomponentBuilder extends FragmentBuildersModule_ContributeOnboardingNotificationScreen.OnboardingNotificationScreenSubcomponent.Builder {
      private OnboardingNotificationScreen seedInstance;

      @Override
      public void seedInstance(OnboardingNotificationScreen instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public FragmentBuildersModule_ContributeOnboardingNotificationScreen.OnboardingNotificationScreenSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, OnboardingNotificationScreen.class);
        return new FBM_CONS_OnboardingNotificationScreenSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Main-activity subcomponent for OnboardingNotificationScreen.
     */
    private final class FBM_CONS_OnboardingNotificationScreenSubcomponentImpl implements FragmentBuildersModule_ContributeOnboardingNotificationScreen.OnboardingNotificationScreenSubcomponent {
      private FBM_CONS_OnboardingNotificationScreenSubcomponentImpl(
          OnboardingNotificationScreen seedInstance) {
      }

      @Override
      public void inject(OnboardingNotificationScreen arg0) {
        injectOnboardingNotificationScreen(arg0);
      }

      /**
       * Sets the network provider and prefs, the same pair the login-side subcomponent sets.
       */
      private OnboardingNotificationScreen injectOnboardingNotificationScreen(
          OnboardingNotificationScreen instance) {
        OnboardingNotificationScreen_MembersInjector.injectNetworkProvider(instance, providesNetworkProvider.get());
        OnboardingNotificationScreen_MembersInjector.injectPrefs(instance, providesPrefsProvider.get());
        return instance;
      }
    }

    /**
     * Main-activity builder for OnboardingMainFragment, requiring a seed before build.
     */
    private final class FBM_COMF_OnboardingMainFragmentSubcomponentBuilder
        extends FragmentBuildersModule_ContributeOnboardingMainFragment.OnboardingMainFragmentSubcomponent.Builder {
      private OnboardingMainFragment seedInstance;

      @Override
      public void seedInstance(OnboardingMainFragment _seedInstance) {
        this.seedInstance = Preconditions.checkNotNull(_seedInstance);
      }

      @Override
      public FragmentBuildersModule_ContributeOnboardingMainFragment.OnboardingMainFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, OnboardingMainFragment.class);
        return new FBM_COMF_OnboardingMainFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Main-activity subcomponent for OnboardingMainFragment.
     */
    private final class FBM_COMF_OnboardingMainFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeOnboardingMainFragment.OnboardingMainFragmentSubcomponent {
      private FBM_COMF_OnboardingMainFragmentSubcomponentImpl(OnboardingMainFragment _instance) {}

      @Override
      public void inject(OnboardingMainFragment fragment) {
        injectOnboardingMainFragment(fragment);
      }

      /**
       * Prefs are the only member set.
       */
      private OnboardingMainFragment injectOnboardingMainFragment(OnboardingMainFragment instance) {
        OnboardingMainFragment_MembersInjector.injectPrefs(instance, providesPrefsProvider.get());
        return instance;
      }
    }

    /**
     * Main-activity builder for OnboardingContentFragment, requiring a seed before build.
     */
    private final class FBM_COCF_OnboardingContentFragmentSubcomponentBuilder
        extends FragmentBuildersModule_ContributeOnboardingContentFragment.OnboardingContentFragmentSubcomponent.Builder {
      private OnboardingContentFragment seedInstance;

      @Override
      public void seedInstance(OnboardingContentFragment _seedInstance) {
        this.seedInstance = Preconditions.checkNotNull(_seedInstance);
      }

      @Override
      public FragmentBuildersModule_ContributeOnboardingContentFragment.OnboardingContentFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, OnboardingContentFragment.class);
        return new FBM_COCF_OnboardingContentFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Main-activity subcomponent for OnboardingContentFragment.
     */
    private final class FBM_COCF_OnboardingContentFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeOnboardingContentFragment.OnboardingContentFragmentSubcomponent {
      private FBM_COCF_OnboardingContentFragmentSubcomponentImpl(
          OnboardingContentFragment _instance) {}

      @Override
      public void inject(OnboardingContentFragment fragment) {
        injectOnboardingContentFragment(fragment);
      }

      /**
       * Prefs are the only member set.
       */
      private OnboardingContentFragment injectOnboardingContentFragment(
          OnboardingContentFragment instance) {
        OnboardingContentFragment_MembersInjector.injectPrefs(instance, providesPrefsProvider.get());
        return instance;
      }
    }

    /**
     * Main-activity builder for ChooseCountryCodeFragment, requiring a seed before build.
     */
    private final class FBM_CCCCF_ChooseCountryCodeFragmentSubcomponentBuilder
        extends FragmentBuildersModule_ContributeChooseCountryCodeFragment.ChooseCountryCodeFragmentSubcomponent.Builder {
      private ChooseCountryCodeFragment seedInstance;

      @Override
      public void seedInstance(ChooseCountryCodeFragment _seedInstance) {
        this.seedInstance = Preconditions.checkNotNull(_seedInstance);
      }

      @Override
      public FragmentBuildersModule_ContributeChooseCountryCodeFragment.ChooseCountryCodeFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, ChooseCountryCodeFragment.class);
        return new FBM_CCCCF_ChooseCountryCodeFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Main-activity subcomponent for ChooseCountryCodeFragment.
     */
    private final class FBM_CCCCF_ChooseCountryCodeFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeChooseCountryCodeFragment.ChooseCountryCodeFragmentSubcomponent {
      private FBM_CCCCF_ChooseCountryCodeFragmentSubcomponentImpl(
          ChooseCountryCodeFragment _instance) {}

      @Override
      public void inject(ChooseCountryCodeFragment fragment) {
        injectChooseCountryCodeFragment(fragment);
      }

      /**
       * Injects a view model built directly rather than through ViewModelFactory.
       */
      private ChooseCountryCodeFragment injectChooseCountryCodeFragment(
          ChooseCountryCodeFragment instance) {
        // A new ChooseCountryCodeViewModel with no arguments on each injection, so it is a
        // different object from any the factory map produces.
        ChooseCountryCodeFragment_MembersInjector.injectChooseCountryCodeViewModel(
            instance, new ChooseCountryCodeViewModel());
        return instance;
      }
    }

    /**
     * Builder for ExpertProfileFragment, requiring a seed before build.
     */
    private final class ExpertProfileFragmentSubcomponentBuilder
        extends FragmentBuildersModule_ContributeExpertProfileFragment.ExpertProfileFragmentSubcomponent.Builder {
      private ExpertProfileFragment seedInstance;

      @Override
      public void seedInstance(ExpertProfileFragment _seedInstance) {
        this.seedInstance = Preconditions.checkNotNull(_seedInstance);
      }

      @Override
      public FragmentBuildersModule_ContributeExpertProfileFragment.ExpertProfileFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, ExpertProfileFragment.class);
        return new ExpertProfileFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Subcomponent for ExpertProfileFragment.
     */
    private final class ExpertProfileFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeExpertProfileFragment.ExpertProfileFragmentSubcomponent {
      private ExpertProfileFragmentSubcomponentImpl(ExpertProfileFragment _instance) {}

      @Override
      public void inject(ExpertProfileFragment fragment) {
        injectExpertProfileFragment(fragment);
      }

      /**
       * The member set by injectExpertViewModel receives the FavoriteExpertViewModel singleton,
       * the same object FavoriteExpertListFragment gets.
       */
      private ExpertProfileFragment injectExpertProfileFragment(ExpertProfileFragment instance) {
        ExpertProfileFragment_MembersInjector.injectExpertManager(
            instance, providesExpertManagerProvider.get());
        ExpertProfileFragment_MembersInjector.injectExpertViewModel(
            instance, providesFavoriteExpertViewModelProvider.get());
        return instance;
      }
    }

    /**
     * Builder for EditProfileFragment, requiring a seed before build.
     */
    private final class EditProfileFragmentSubcomponentBuilder
        extends FragmentBuildersModule_ContributeEditProfileFragment.EditProfileFragmentSubcomponent.Builder {
      private EditProfileFragment seedInstance;

      @Override
      public void seedInstance(EditProfileFragment _seedInstance) {
        this.seedInstance = Preconditions.checkNotNull(_seedInstance);
      }

      @Override
      public FragmentBuildersModule_ContributeEditProfileFragment.EditProfileFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, EditProfileFragment.class);
        return new EditProfileFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Subcomponent for EditProfileFragment.
     */
    private final class EditProfileFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeEditProfileFragment.EditProfileFragmentSubcomponent {
      private EditProfileFragmentSubcomponentImpl(EditProfileFragment _instance) {}

      @Override
      public void inject(EditProfileFragment fragment) {
        injectEditProfileFragment(fragment);
      }

      /**
       * Sets prefs, the network provider and the video-calls provider.
       */
      private EditProfileFragment injectEditProfileFragment(EditProfileFragment instance) {
        EditProfileFragment_MembersInjector.injectPrefs(instance, providesPrefsProvider.get());
        EditProfileFragment_MembersInjector.injectNetworkProvider(
            instance, providesNetworkProvider.get());
        EditProfileFragment_MembersInjector.injectMySecureComProvider(
            instance, providesVideoCallsNetworkProvider.get());
        return instance;
      }
    }

    /**
     * Builder for EditPhoneNumberFragment, requiring a seed before build.
     */
    private final class EditPhoneNumberFragmentSubcomponentBuilder
        extends FragmentBuildersModule_ContributeEditPhoneNumberFragment.EditPhoneNumberFragmentSubcomponent.Builder {
      private EditPhoneNumberFragment seedInstance;

      @Override
      public void seedInstance(EditPhoneNumberFragment _seedInstance) {
        this.seedInstance = Preconditions.checkNotNull(_seedInstance);
      }

      @Override
      public FragmentBuildersModule_ContributeEditPhoneNumberFragment.EditPhoneNumberFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, EditPhoneNumberFragment.class);
        return new EditPhoneNumberFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Registered so dispatch for EditPhoneNumberFragment finds a factory rather than throwing
     * IllegalArgumentException.
     */
    private final class EditPhoneNumberFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeEditPhoneNumberFragment.EditPhoneNumberFragmentSubcomponent {
      private EditPhoneNumberFragmentSubcomponentImpl(EditPhoneNumberFragment _instance) {}

      // The fragment has no injected members.
      @Override
      public void inject(EditPhoneNumberFragment fragment) {
      }
    }

    /**
     * Builder for EditPasswordFragment, requiring a seed before build.
     */
    private final class EditPasswordFragmentSubcomponentBuilder
        extends FragmentBuildersModule_ContributeEditPasswordFragment.EditPasswordFragmentSubcomponent.Builder {
      private EditPasswordFragment seedInstance;

      @Override
      public void seedInstance(EditPasswordFragment _seedInstance) {
        this.seedInstance = Preconditions.checkNotNull(_seedInstance);
      }

      @Override
      public FragmentBuildersModule_ContributeEditPasswordFragment.EditPasswordFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, EditPasswordFragment.class);
        return new EditPasswordFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Subcomponent for EditPasswordFragment.
     */
    private final class EditPasswordFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeEditPasswordFragment.EditPasswordFragmentSubcomponent {
      private EditPasswordFragmentSubcomponentImpl(EditPasswordFragment _instance) {}

      @Override
      public void inject(EditPasswordFragment fragment) {
        injectEditPasswordFragment(fragment);
      }

      /**
       * Sets prefs and the network provider.
       */
      private EditPasswordFragment injectEditPasswordFragment(EditPasswordFragment instance) {
        EditPasswordFragment_MembersInjector.injectPrefs(instance, providesPrefsProvider.get());
        EditPasswordFragment_MembersInjector.injectNetworkProvider(
            instance, providesNetworkProvider.get());
        return instance;
      }
    }

    /**
     * Builder for EditEmailFragment, requiring a seed before build.
     */
    private final class EditEmailFragmentSubcomponentBuilder
        extends FragmentBuildersModule_ContributeEditEmailFragment.EditEmailFragmentSubcomponent.Builder {
      private EditEmailFragment seedInstance;

      @Override
      public void seedInstance(EditEmailFragment _seedInstance) {
        this.seedInstance = Preconditions.checkNotNull(_seedInstance);
      }

      @Override
      public FragmentBuildersModule_ContributeEditEmailFragment.EditEmailFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, EditEmailFragment.class);
        return new EditEmailFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Subcomponent for EditEmailFragment.
     */
    private final class EditEmailFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeEditEmailFragment.EditEmailFragmentSubcomponent {
      private EditEmailFragmentSubcomponentImpl(EditEmailFragment _instance) {}

      @Override
      public void inject(EditEmailFragment fragment) {
        injectEditEmailFragment(fragment);
      }

      /**
       * Sets prefs and the network provider, the same pair as the password screen.
       */
      private EditEmailFragment injectEditEmailFragment(EditEmailFragment instance) {
        EditEmailFragment_MembersInjector.injectPrefs(instance, providesPrefsProvider.get());
        EditEmailFragment_MembersInjector.injectNetworkProvider(
            instance, providesNetworkProvider.get());
        return instance;
      }
    }

    /**
     * Builder for ConnectionTypeFragment, requiring a seed before build.
     */
    private final class ConnectionTypeFragmentSubcomponentBuilder
        extends FragmentBuildersModule_ContributeConnectionTypeFragment.ConnectionTypeFragmentSubcomponent.Builder {
      private ConnectionTypeFragment seedInstance;

      @Override
      public void seedInstance(ConnectionTypeFragment _seedInstance) {
        this.seedInstance = Preconditions.checkNotNull(_seedInstance);
      }

      @Override
      public FragmentBuildersModule_ContributeConnectionTypeFragment.ConnectionTypeFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, ConnectionTypeFragment.class);
        return new ConnectionTypeFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Subcomponent for ConnectionTypeFragment.
     */
    private final class ConnectionTypeFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeConnectionTypeFragment.ConnectionTypeFragmentSubcomponent {
      private ConnectionTypeFragmentSubcomponentImpl(ConnectionTypeFragment _instance) {}

      @Override
      public void inject(ConnectionTypeFragment fragment) {
        injectConnectionTypeFragment(fragment);
      }

      /**
       * Sets the QuestionsManager, the network provider and prefs.
       */
      private ConnectionTypeFragment injectConnectionTypeFragment(
          ConnectionTypeFragment instance) {
        ConnectionTypeFragment_MembersInjector.injectQuestionsManager(
            instance, providesQuestionManagerProvider.get());
        ConnectionTypeFragment_MembersInjector.injectNetworkProvider(
            instance, providesNetworkProvider.get());
        ConnectionTypeFragment_MembersInjector.injectPrefs(instance, providesPrefsProvider.get());
        return instance;
      }
    }

    /**
     * Builder for ChooseCategoryFragment, requiring a seed before build.
     */
    private final class ChooseCategoryFragmentSubcomponentBuilder
        extends FragmentBuildersModule_ContributeChooseCategoryFragment.ChooseCategoryFragmentSubcomponent.Builder {
      private ChooseCategoryFragment seedInstance;

      @Override
      public void seedInstance(ChooseCategoryFragment _seedInstance) {
        this.seedInstance = Preconditions.checkNotNull(_seedInstance);
      }

      @Override
      public FragmentBuildersModule_ContributeChooseCategoryFragment.ChooseCategoryFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, ChooseCategoryFragment.class);
        return new ChooseCategoryFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Subcomponent for ChooseCategoryFragment.
     */
    private final class ChooseCategoryFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeChooseCategoryFragment.ChooseCategoryFragmentSubcomponent {
      private ChooseCategoryFragmentSubcomponentImpl(ChooseCategoryFragment _instance) {}

      @Override
      public void inject(ChooseCategoryFragment fragment) {
        injectChooseCategoryFragment(fragment);
      }

      /**
       * Sets prefs and the network provider.
       */
      private ChooseCategoryFragment injectChooseCategoryFragment(ChooseCategoryFragment instance) {
        ChooseCategoryFragment_MembersInjector.injectPrefs(instance, providesPrefsProvider.get());
        ChooseCategoryFragment_MembersInjector.injectNetworkProvider(
            instance, providesNetworkProvider.get());
        return instance;
      }
    }

    /**
     * Builder for ChatBotFragment, registered under
     * FragmentBuildersModule_ContributeAcceptedChatBotFragment; it requires a seed before build.
     */
    private final class ChatBotFragmentSubcomponentBuilder
        extends FragmentBuildersModule_ContributeAcceptedChatBotFragment.ChatBotFragmentSubcomponent.Builder {
      private ChatBotFragment seedInstance;

      @Override
      public void seedInstance(ChatBotFragment _seedInstance) {
        this.seedInstance = Preconditions.checkNotNull(_seedInstance);
      }

      @Override
      public FragmentBuildersModule_ContributeAcceptedChatBotFragment.ChatBotFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, ChatBotFragment.class);
        return new ChatBotFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Subcomponent for ChatBotFragment.
     */
    private final class ChatBotFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeAcceptedChatBotFragment.ChatBotFragmentSubcomponent {
      private ChatBotFragmentSubcomponentImpl(ChatBotFragment _instance) {}

      @Override
      public void inject(ChatBotFragment fragment) {
        injectChatBotFragment(fragment);
      }

      /**
       * Sets ten members, all shared singletons, including the ViewModelFactory through which the
       * fragment can obtain a ChatBotViewModel.
       */
      private ChatBotFragment injectChatBotFragment(ChatBotFragment instance) {
        ChatBotFragment_MembersInjector.injectViewModelFactory(
            instance, viewModelFactoryProvider.get());
        ChatBotFragment_MembersInjector.injectPrefs(instance, providesPrefsProvider.get());
        ChatBotFragment_MembersInjector.injectExperimentAssignedChecker(
            instance, providesExperimentAssignedCheckerProvider.get());
        ChatBotFragment_MembersInjector.injectGuestRepo(instance, provideGuestUserRepoProvider.get());
        ChatBotFragment_MembersInjector.injectNetworkProvider(
            instance, providesNetworkProvider.get());
        ChatBotFragment_MembersInjector.injectJateNetworkProvider(
            instance, providesJateNetworkProvider.get());
        ChatBotFragment_MembersInjector.injectMySecureComProvider(
            instance, providesVideoCallsNetworkProvider.get());
        ChatBotFragment_MembersInjector.injectExpertManager(
            instance, providesExpertManagerProvider.get());
        ChatBotFragment_MembersInjector.injectGtmManager(instance, providesGTMManagerProvider.get());
        ChatBotFragment_MembersInjector.injectQuestionsManager(
            instance, providesQuestionManagerProvider.get());
        return instance;
      }
    }

    /**
     * Builder for AskQuestionFragment, requiring a seed before build.
     */
    private final class AskQuestionFragmentSubcomponentBuilder
        extends FragmentBuildersModule_ContributeAskQuestionFragment.AskQuestionFragmentSubcomponent.Builder {
      private AskQuestionFragment seedInstance;

      @Override
      public void seedInstance(AskQuestionFragment arg0) {
        this.seedInstance = Preconditions.checkNotNull(arg0);
      }

      @Override
      public FragmentBuildersModule_ContributeAskQuestionFragment.AskQuestionFragmentSubcomponent build(
          ) {
        Preconditions.checkBuilderRequirement(seedInstance, AskQuestionFragment.class);
        return new AskQuestionFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Subcomponent for AskQuestionFragment.
     */
    private final class AskQuestionFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeAskQuestionFragment.AskQuestionFragmentSubcomponent {
      private AskQuestionFragmentSubcomponentImpl(AskQuestionFragment seedInstance) {
      }

      @Override
      public void inject(AskQuestionFragment arg0) {
        injectAskQuestionFragment(arg0);
      }

      /**
       * Sets eight members; the AskQuestionViewModel is built fresh by the root on each injection.
       */
      private AskQuestionFragment injectAskQuestionFragment(AskQuestionFragment instance) {
        AskQuestionFragment_MembersInjector.injectPrefs(instance, providesPrefsProvider.get());
        AskQuestionFragment_MembersInjector.injectNetworkProvider(instance, providesNetworkProvider.get());
        AskQuestionFragment_MembersInjector.injectJateNetworkProvider(instance, providesJateNetworkProvider.get());
        AskQuestionFragment_MembersInjector.injectMySecureComProvider(instance, providesVideoCallsNetworkProvider.get());
        AskQuestionFragment_MembersInjector.injectExpertManager(instance, providesExpertManagerProvider.get());
        AskQuestionFragment_MembersInjector.injectGtmManager(instance, providesGTMManagerProvider.get());
        AskQuestionFragment_MembersInjector.injectAskQuestionViewModel(instance, getAskQuestionViewModel());
        AskQuestionFragment_MembersInjector.injectQuestionsManager(instance, providesQuestionManagerProvider.get());
        return instance;
      }
    }

    /**
     * Builder for BonusFragment, requiring a seed before build.
     */
    private final class BonusFragmentSubcomponentBuilder
        extends FragmentBuildersModule_ContributeBonusFragment.BonusFragmentSubcomponent.Builder {
      private BonusFragment seedInstance;

      @Override
      public void seedInstance(BonusFragment arg0) {
        this.seedInstance = Preconditions.checkNotNull(arg0);
      }

      @Override
      public FragmentBuildersModule_ContributeBonusFragment.BonusFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, BonusFragment.class);
        return new BonusFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Subcomponent for BonusFragment; it builds the bonus view model itself.
     */
    private final class BonusFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeBonusFragment.BonusFragmentSubcomponent {
      private BonusFragmentSubcomponentImpl(BonusFragment seedInstance) {
      }

      @Override
      public void inject(BonusFragment arg0) {
        injectBonusFragment(arg0);
      }

      /**
       * Sets the network provider, prefs and a fresh BonusViewModel.
       */
      private BonusFragment injectBonusFragment(BonusFragment instance) {
        BonusFragment_MembersInjector.injectNetworkProvider(instance, providesNetworkProvider.get());
        BonusFragment_MembersInjector.injectPrefs(instance, providesPrefsProvider.get());
        BonusFragment_MembersInjector.injectViewModel(instance, getBonusViewModel());
        return instance;
      }

      /**
       * New BonusViewModel per call from prefs and the bonus currency repo, the only consumer of
       * that repo.
       */
      private BonusViewModel getBonusViewModel() {
        return new BonusViewModel(providesPrefsProvider.get(), provideBonusCurrencyRepoProvider.get());
      }
    }

    /**
     * Builder for AddToFavoriteDialogFragment, requiring a seed before build.
     */
    private final class AddToFavoriteDialogFragmentSubcomponentBuilder
        extends FragmentBuildersModule_ContributeAddToFavoriteDialogFragment.AddToFavoriteDialogFragmentSubcomponent.Builder {
      private AddToFavoriteDialogFragment seedInstance;

      @Override
      public void seedInstance(AddToFavoriteDialogFragment arg0) {
        this.seedInstance = Preconditions.checkNotNull(arg0);
      }

      @Override
      public FragmentBuildersModule_ContributeAddToFavoriteDialogFragment.AddToFavoriteDialogFragmentSubcomponent build(
          ) {
        Preconditions.checkBuilderRequirement(seedInstance, AddToFavoriteDialogFragment.class);
        return new AddToFavoriteDialogFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Subcomponent for AddToFavoriteDialogFragment whose inject sets nothing; it exists so
     * dispatch for that class finds a factory.
     */
    private final class AddToFavoriteDialogFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeAddToFavoriteDialogFragment.AddToFavoriteDialogFragmentSubcomponent {
      private AddToFavoriteDialogFragmentSubcomponentImpl(AddToFavoriteDialogFragment seedInstance) {
      }

      @Override
      public void inject(AddToFavoriteDialogFragment arg0) {
      }
    }
  }

  /*
   * Wires the login activity and the fragment subcomponents it hosts,
   * including their member injection and builders.
   */
  private final class LoginActivitySubcomponentImpl
      implements LoginActivityModule_ContributeLoginActivity.LoginActivitySubcomponent {
    /**
     * Fifteen builder providers, one per fragment type the login activity hosts. The onboarding,
     * country-code and update-dialog types also have builders in the main-activity subcomponent,
     * but those are separate classes under LoginFragmentBuildersModule.
     */
    private Provider<LoginFragmentBuildersModule_ContributeChooseCountryCodeFragment.ChooseCountryCodeFragmentSubcomponent.Builder>
        chooseCountryCodeFragmentSubcomponentBuilderProvider;

    private Provider<LoginFragmentBuildersModule_ContributeFirstLaunchFragment.FirstLaunchFragmentSubcomponent.Builder>
        firstLaunchFragmentSubcomponentBuilderProvider;

    private Provider<LoginFragmentBuildersModule_ContributeForgotPasswordFragment.ForgotPasswordFragmentSubcomponent.Builder>
        forgotPasswordFragmentSubcomponentBuilderProvider;

    private Provider<LoginFragmentBuildersModule_ContributeLoginCheckMagicLinkFragment.LoginCheckMagicLinkSubcomponent.Builder>
        loginCheckMagicLinkSubcomponentBuilderProvider;

    private Provider<LoginFragmentBuildersModule_ContributeLoginZaldaTorFragment.LoginZaldaTorFragmentSubcomponent.Builder>
        loginZaldaTorFragmentSubcomponentBuilderProvider;

    private Provider<LoginFragmentBuildersModule_ContributeLoginWithPhoneNumberFragment.LoginWithPhoneNumberSubcomponent.Builder>
        loginWithPhoneNumberSubcomponentBuilderProvider;

    private Provider<LoginFragmentBuildersModule_ContributeOnboardingContentFragment.OnboardingContentFragmentSubcomponent.Builder>
        onboardingContentFragmentSubcomponentBuilderProvider;

    private Provider<LoginFragmentBuildersModule_ContributeOnboardingMainFragment.OnboardingMainFragmentSubcomponent.Builder>
        onboardingMainFragmentSubcomponentBuilderProvider;

    private Provider<LoginFragmentBuildersModule_ContributeOnboardingNotificationScreen.OnboardingNotificationScreenSubcomponent.Builder>
        onboardingNotificationScreenSubcomponentBuilderProvider;

    private Provider<LoginFragmentBuildersModule_ContributeSignUpAskQuestionFragment.SignUpAskQuestionFragmentSubcomponent.Builder>
        signUpAskQuestionFragmentSubcomponentBuilderProvider;

    private Provider<LoginFragmentBuildersModule_ContributeSignUpEmailFragment.SignUpEmailFragmentSubcomponent.Builder>
        signUpEmailFragmentSubcomponentBuilderProvider;

    private Provider<LoginFragmentBuildersModule_ContributeSignUpExpertsSlidesFragment.SignUpExpertsSlidesFragmentSubcomponent.Builder>
        signUpExpertsSlidesFragmentSubcomponentBuilderProvider;

    private Provider<LoginFragmentBuildersModule_ContributeSipCcFragment.SipCcFragmentSubcomponent.Builder>
        sipCcFragmentSubcomponentBuilderProvider;

    private Provider<LoginFragmentBuildersModule_ContributeSipLoginFragment.SipLoginFragmentSubcomponent.Builder>
        sipLoginFragmentSubcomponentBuilderProvider;

    private Provider<LoginFragmentBuildersModule_ContributeUpdateDialogFragment.UpdateDialogFragmentSubcomponent.Builder>
        updateDialogFragmentSubcomponentBuilderProvider;

    /**
     * Only the login builder calls this; the activity instance reaches initialize but is not
     * stored.
     */
    private LoginActivitySubcomponentImpl(LoginActivity seedInstance) {
      initialize(seedInstance);
    }

    /**
     * Builds the login fragment dispatch map afresh on each call.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfFactoryOf(
        ) {
      // Fifteen login-side fragment types plus the root's two activities and service give the 18
      // entries hinted. The activity and service entries are the root's fields, read unqualified
      // from the enclosing component.
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(18).put(LoginActivity.class, (Provider) loginActivitySubcomponentBuilderProvider).put(MainActivity.class, (Provider) mainActivitySubcomponentBuilderProvider).put(JAFirebaseMessagingService.class, (Provider) jAFirebaseMessagingServiceSubcomponentBuilderProvider).put(LoginZaldaTorFragment.class, (Provider) loginZaldaTorFragmentSubcomponentBuilderProvider).put(ForgotPasswordFragment.class, (Provider) forgotPasswordFragmentSubcomponentBuilderProvider).put(LoginWithPhoneNumber.class, (Provider) loginWithPhoneNumberSubcomponentBuilderProvider).put(SipCcFragment.class, (Provider) sipCcFragmentSubcomponentBuilderProvider).put(SipLoginFragment.class, (Provider) sipLoginFragmentSubcomponentBuilderProvider).put(LoginCheckMagicLink.class, (Provider) loginCheckMagicLinkSubcomponentBuilderProvider).put(FirstLaunchFragment.class, (Provider) firstLaunchFragmentSubcomponentBuilderProvider).put(OnboardingMainFragment.class, (Provider) onboardingMainFragmentSubcomponentBuilderProvider).put(OnboardingContentFragment.class, (Provider) onboardingContentFragmentSubcomponentBuilderProvider).put(OnboardingNotificationScreen.class, (Provider) onboardingNotificationScreenSubcomponentBuilderProvider).put(SignUpExpertsSlidesFragment.class, (Provider) signUpExpertsSlidesFragmentSubcomponentBuilderProvider).put(SignUpAskQuestionFragment.class, (Provider) signUpAskQuestionFragmentSubcomponentBuilderProvider).put(SignUpEmailFragment.class, (Provider) signUpEmailFragmentSubcomponentBuilderProvider).put(ChooseCountryCodeFragment.class, (Provider) chooseCountryCodeFragmentSubcomponentBuilderProvider).put(UpdateDialogFragment.class, (Provider) updateDialogFragmentSubcomponentBuilderProvider).build();
    }

    /**
     * Built during LoginActivity injection and handed to the activity for its fragments.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.<Fragment>newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
    }

    /**
     * Builds the view model once per activity subcomponent, so the activity and the fragments it
     * injects (UpdateDialogFragment's retry) share one event flow.
     */
    private MobileConfigViewModel mobileConfigViewModel;

    /**
     * Lazily creates this login subcomponent's MobileConfigViewModel from prefs, the experiment
     * controller, the mobile-app API repo and the guest repo. LoginActivity and the login-hosted
     * UpdateDialogFragment get the same object, which is separate from any main-activity one.
     */
    private MobileConfigViewModel getMobileConfigViewModel() {
      // The null check has no locking: the first caller builds the object and later callers read
      // the field.
      if (mobileConfigViewModel == null) mobileConfigViewModel = new MobileConfigViewModel(providesPrefsProvider.get(), provideExperimentControllerProvider.get(), providesMobileAppApiRepoProvider.get(), provideGuestUserRepoProvider.get());
      return mobileConfigViewModel;
    }

    /**
     * Sets the fifteen login fragment builder providers; none reads another field, so their order
     * does not matter.
     */
    private void initialize(final LoginActivity seedInstance) {
      // Each provider returns a new builder per get(), so every fragment injection gets a new
      // subcomponent.
      this.loginZaldaTorFragmentSubcomponentBuilderProvider =
          new Provider<
              LoginFragmentBuildersModule_ContributeLoginZaldaTorFragment
                  .LoginZaldaTorFragmentSubcomponent.Builder>() {
            @Override
            public LoginFragmentBuildersModule_ContributeLoginZaldaTorFragment
                    .LoginZaldaTorFragmentSubcomponent.Builder
                get() {
              return new LoginZaldaTorFragmentSubcomponentBuilder();
            }
          };
      this.forgotPasswordFragmentSubcomponentBuilderProvider =
          new Provider<
              LoginFragmentBuildersModule_ContributeForgotPasswordFragment
                  .ForgotPasswordFragmentSubcomponent.Builder>() {
            @Override
            public LoginFragmentBuildersModule_ContributeForgotPasswordFragment
                    .ForgotPasswordFragmentSubcomponent.Builder
                get() {
              return new ForgotPasswordFragmentSubcomponentBuilder();
            }
          };
      this.loginWithPhoneNumberSubcomponentBuilderProvider =
          new Provider<
              LoginFragmentBuildersModule_ContributeLoginWithPhoneNumberFragment
                  .LoginWithPhoneNumberSubcomponent.Builder>() {
            @Override
            public LoginFragmentBuildersModule_ContributeLoginWithPhoneNumberFragment
                    .LoginWithPhoneNumberSubcomponent.Builder
                get() {
              return new LoginWithPhoneNumberSubcomponentBuilder();
            }
          };
      this.sipCcFragmentSubcomponentBuilderProvider =
          new Provider<
              LoginFragmentBuildersModule_ContributeSipCcFragment.SipCcFragmentSubcomponent
                  .Builder>() {
            @Override
            public LoginFragmentBuildersModule_ContributeSipCcFragment.SipCcFragmentSubcomponent
                    .Builder
                get() {
              return new SipCcFragmentSubcomponentBuilder();
            }
          };
      this.sipLoginFragmentSubcomponentBuilderProvider =
          new Provider<
              LoginFragmentBuildersModule_ContributeSipLoginFragment.SipLoginFragmentSubcomponent
                  .Builder>() {
            @Override
            public LoginFragmentBuildersModule_ContributeSipLoginFragment
                    .SipLoginFragmentSubcomponent.Builder
                get() {
              return new SipLoginFragmentSubcomponentBuilder();
            }
          };
      this.loginCheckMagicLinkSubcomponentBuilderProvider =
          new Provider<
              LoginFragmentBuildersModule_ContributeLoginCheckMagicLinkFragment
                  .LoginCheckMagicLinkSubcomponent.Builder>() {
            @Override
            public LoginFragmentBuildersModule_ContributeLoginCheckMagicLinkFragment
                    .LoginCheckMagicLinkSubcomponent.Builder
                get() {
              return new LoginCheckMagicLinkSubcomponentBuilder();
            }
          };
      this.firstLaunchFragmentSubcomponentBuilderProvider =
          new Provider<
              LoginFragmentBuildersModule_ContributeFirstLaunchFragment
                  .FirstLaunchFragmentSubcomponent.Builder>() {
            @Override
            public LoginFragmentBuildersModule_ContributeFirstLaunchFragment
                    .FirstLaunchFragmentSubcomponent.Builder
                get() {
              return new FirstLaunchFragmentSubcomponentBuilder();
            }
          };
      this.onboardingMainFragmentSubcomponentBuilderProvider =
          new Provider<
              LoginFragmentBuildersModule_ContributeOnboardingMainFragment
                  .OnboardingMainFragmentSubcomponent.Builder>() {
            @Override
            public LoginFragmentBuildersModule_ContributeOnboardingMainFragment
                    .OnboardingMainFragmentSubcomponent.Builder
                get() {
              // The LFBM_ builders are the login activity's classes for fragment types that the
              // main activity also hosts.
              return new LFBM_COMF_OnboardingMainFragmentSubcomponentBuilder();
            }
          };
      this.onboardingContentFragmentSubcomponentBuilderProvider =
          new Provider<
              LoginFragmentBuildersModule_ContributeOnboardingContentFragment
                  .OnboardingContentFragmentSubcomponent.Builder>() {
            @Override
            public LoginFragmentBuildersModule_ContributeOnboardingContentFragment
                    .OnboardingContentFragmentSubcomponent.Builder
                get() {
              return new LFBM_COCF_OnboardingContentFragmentSubcomponentBuilder();
            }
          };
      this.onboardingNotificationScreenSubcomponentBuilderProvider =
          new Provider<
              LoginFragmentBuildersModule_ContributeOnboardingNotificationScreen
                  .OnboardingNotificationScreenSubcomponent.Builder>() {
            @Override
            public LoginFragmentBuildersModule_ContributeOnboardingNotificationScreen
                    .OnboardingNotificationScreenSubcomponent.Builder
                get() {
              return new LFBM_CONS_OnboardingNotificationScreenSubcomponentBuilder();
            }
          };
      this.signUpExpertsSlidesFragmentSubcomponentBuilderProvider =
          new Provider<
              LoginFragmentBuildersModule_ContributeSignUpExpertsSlidesFragment
                  .SignUpExpertsSlidesFragmentSubcomponent.Builder>() {
            @Override
            public LoginFragmentBuildersModule_ContributeSignUpExpertsSlidesFragment
                    .SignUpExpertsSlidesFragmentSubcomponent.Builder
                get() {
              return new SignUpExpertsSlidesFragmentSubcomponentBuilder();
            }
          };
      this.signUpAskQuestionFragmentSubcomponentBuilderProvider =
          new Provider<
              LoginFragmentBuildersModule_ContributeSignUpAskQuestionFragment
                  .SignUpAskQuestionFragmentSubcomponent.Builder>() {
            @Override
            public LoginFragmentBuildersModule_ContributeSignUpAskQuestionFragment
                    .SignUpAskQuestionFragmentSubcomponent.Builder
                get() {
              return new SignUpAskQuestionFragmentSubcomponentBuilder();
            }
          };
      this.signUpEmailFragmentSubcomponentBuilderProvider =
          new Provider<
              LoginFragmentBuildersModule_ContributeSignUpEmailFragment
                  .SignUpEmailFragmentSubcomponent.Builder>() {
            @Override
            public LoginFragmentBuildersModule_ContributeSignUpEmailFragment
                    .SignUpEmailFragmentSubcomponent.Builder
                get() {
              return new SignUpEmailFragmentSubcomponentBuilder();
            }
          };
      this.chooseCountryCodeFragmentSubcomponentBuilderProvider =
          new Provider<
              LoginFragmentBuildersModule_ContributeChooseCountryCodeFragment
                  .ChooseCountryCodeFragmentSubcomponent.Builder>() {
            @Override
            public LoginFragmentBuildersModule_ContributeChooseCountryCodeFragment
                    .ChooseCountryCodeFragmentSubcomponent.Builder
                get() {
              return new LFBM_CCCCF_ChooseCountryCodeFragmentSubcomponentBuilder();
            }
          };
      this.updateDialogFragmentSubcomponentBuilderProvider =
          new Provider<
              LoginFragmentBuildersModule_ContributeUpdateDialogFragment
                  .UpdateDialogFragmentSubcomponent.Builder>() {
            @Override
            public LoginFragmentBuildersModule_ContributeUpdateDialogFragment
                    .UpdateDialogFragmentSubcomponent.Builder
                get() {
              return new LFBM_CUDF_UpdateDialogFragmentSubcomponentBuilder();
            }
          };
    }

    /**
     * Entry point the dispatcher reaches after building this subcomponent for a LoginActivity.
     */
    @Override
    public void inject(LoginActivity activity) {
      injectLoginActivity(activity);
    }

    /**
     * Sets five members: the fragment injector over the 18-entry map, three singletons and this
     * subcomponent's MobileConfigViewModel.
     */
    private LoginActivity injectLoginActivity(LoginActivity instance) {
      LoginActivity_MembersInjector.injectFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      LoginActivity_MembersInjector.injectPrefs(instance, providesPrefsProvider.get());
      LoginActivity_MembersInjector.injectNetworkProvider(instance, providesNetworkProvider.get());
      LoginActivity_MembersInjector.injectGtmManager(instance, providesGTMManagerProvider.get());
      // The same object the login-hosted UpdateDialogFragment later receives.
      LoginActivity_MembersInjector.injectMobileConfigViewModel(instance, getMobileConfigViewModel());
      return instance;
    }

    /**
     * Subcomponent for SipLoginFragment.
     */
    private final class SipLoginFragmentSubcomponentImpl
        implements LoginFragmentBuildersModule_ContributeSipLoginFragment.SipLoginFragmentSubcomponent {
      private SipLoginFragmentSubcomponentImpl(SipLoginFragment seedInstance) {}

      @Override
      public void inject(SipLoginFragment fragment) {
        injectSipLoginFragment(fragment);
      }

      /**
       * Sets prefs, the network provider and the token credentials converter.
       */
      private SipLoginFragment injectSipLoginFragment(SipLoginFragment instance) {
        SipLoginFragment_MembersInjector.injectPrefs(instance, providesPrefsProvider.get());
        SipLoginFragment_MembersInjector.injectNetworkProvider(instance, providesNetworkProvider.get());
        SipLoginFragment_MembersInjector.injectTokenCredentialsConverter(instance, providesTokenCredentialsConverterProvider.get());
        return instance;
      }
    }

    /**
     * Builder for SipLoginFragment, requiring a seed before build.
     */
    private final class SipLoginFragmentSubcomponentBuilder
        extends LoginFragmentBuildersModule_ContributeSipLoginFragment.SipLoginFragmentSubcomponent.Builder {
      private SipLoginFragment seedInstance;

      @Override
      public void seedInstance(SipLoginFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public LoginFragmentBuildersModule_ContributeSipLoginFragment.SipLoginFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, SipLoginFragment.class);
        return new SipLoginFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Subcomponent for SipCcFragment.
     */
    private final class SipCcFragmentSubcomponentImpl
        implements LoginFragmentBuildersModule_ContributeSipCcFragment.SipCcFragmentSubcomponent {
      private SipCcFragmentSubcomponentImpl(SipCcFragment seedInstance) {}

      @Override
      public void inject(SipCcFragment fragment) {
        injectSipCcFragment(fragment);
      }

      /**
       * Sets four members: the same three as SipLoginFragment plus the Revizely provider.
       */
      private SipCcFragment injectSipCcFragment(SipCcFragment instance) {
        SipCcFragment_MembersInjector.injectPrefs(instance, providesPrefsProvider.get());
        SipCcFragment_MembersInjector.injectNetworkProvider(instance, providesNetworkProvider.get());
        SipCcFragment_MembersInjector.injectRevizelyProvider(instance, providesRevizelyNetworkProvider.get());
        SipCcFragment_MembersInjector.injectTokenCredentialsConverter(instance, providesTokenCredentialsConverterProvider.get());
        return instance;
      }
    }

    /**
     * Builder for SipCcFragment, requiring a seed before build.
     */
    private final class SipCcFragmentSubcomponentBuilder
        extends LoginFragmentBuildersModule_ContributeSipCcFragment.SipCcFragmentSubcomponent.Builder {
      private SipCcFragment seedInstance;

      @Override
      public void seedInstance(SipCcFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public LoginFragmentBuildersModule_ContributeSipCcFragment.SipCcFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, SipCcFragment.class);
        return new SipCcFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Subcomponent for SignUpExpertsSlidesFragment.
     */
    private final class SignUpExpertsSlidesFragmentSubcomponentImpl
        implements LoginFragmentBuildersModule_ContributeSignUpExpertsSlidesFragment.SignUpExpertsSlidesFragmentSubcomponent {
      private SignUpExpertsSlidesFragmentSubcomponentImpl(SignUpExpertsSlidesFragment seedInstance) {}

      @Override
      public void inject(SignUpExpertsSlidesFragment fragment) {
        injectSignUpExpertsSlidesFragment(fragment);
      }

      /**
       * Prefs are the only member set.
       */
      private SignUpExpertsSlidesFragment injectSignUpExpertsSlidesFragment(SignUpExpertsSlidesFragment instance) {
        SignUpExpertsSlidesFragment_MembersInjector.injectPrefs(instance, providesPrefsProvider.get());
        return instance;
      }
    }

    /**
     * Builder for SignUpExpertsSlidesFragment, requiring a seed before build.
     */
    private final class SignUpExpertsSlidesFragmentSubcomponentBuilder
        extends LoginFragmentBuildersModule_ContributeSignUpExpertsSlidesFragment.SignUpExpertsSlidesFragmentSubcomponent.Builder {
      private SignUpExpertsSlidesFragment seedInstance;

      @Override
      public void seedInstance(SignUpExpertsSlidesFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public LoginFragmentBuildersModule_ContributeSignUpExpertsSlidesFragment.SignUpExpertsSlidesFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, SignUpExpertsSlidesFragment.class);
        return new SignUpExpertsSlidesFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Subcomponent for SignUpAskQuestionFragment.
     */
    private final class SignUpAskQuestionFragmentSubcomponentImpl
        implements LoginFragmentBuildersModule_ContributeSignUpAskQuestionFragment.SignUpAskQuestionFragmentSubcomponent {
      private SignUpAskQuestionFragmentSubcomponentImpl(SignUpAskQuestionFragment seedInstance) {}

      /**
       * Sets nothing; the entry exists so dispatch for this class finds a factory rather than
       * throwing.
       */
      @Override
      public void inject(SignUpAskQuestionFragment fragment) {}
    }

    /**
     * Builder for SignUpAskQuestionFragment, requiring a seed before build.
     */
    private final class SignUpAskQuestionFragmentSubcomponentBuilder
        extends LoginFragmentBuildersModule_ContributeSignUpAskQuestionFragment.SignUpAskQuestionFragmentSubcomponent.Builder {
      private SignUpAskQuestionFragment seedInstance;

      @Override
      public void seedInstance(SignUpAskQuestionFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public LoginFragmentBuildersModule_ContributeSignUpAskQuestionFragment.SignUpAskQuestionFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, SignUpAskQuestionFragment.class);
        return new SignUpAskQuestionFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Subcomponent for SignUpEmailFragment.
     */
    private final class SignUpEmailFragmentSubcomponentImpl
        implements LoginFragmentBuildersModule_ContributeSignUpEmailFragment.SignUpEmailFragmentSubcomponent {
      private SignUpEmailFragmentSubcomponentImpl(SignUpEmailFragment seedInstance) {}

      /**
       * New SignUpEmailViewModel per call, built from the mobile-app API repo.
       */
      private SignUpEmailViewModel getSignUpEmailViewModel() {
        return new SignUpEmailViewModel(providesMobileAppApiRepoProvider.get());
      }

      @Override
      public void inject(SignUpEmailFragment fragment) {
        injectSignUpEmailFragment(fragment);
      }

      /**
       * The view model is the only member, fresh on every injection.
       */
      private SignUpEmailFragment injectSignUpEmailFragment(SignUpEmailFragment instance) {
        SignUpEmailFragment_MembersInjector.injectViewModel(instance, getSignUpEmailViewModel());
        return instance;
      }
    }

    /**
     * Builder for SignUpEmailFragment, requiring a seed before build.
     */
    private final class SignUpEmailFragmentSubcomponentBuilder
        extends LoginFragmentBuildersModule_ContributeSignUpEmailFragment.SignUpEmailFragmentSubcomponent.Builder {
      private SignUpEmailFragment seedInstance;

      @Override
      public void seedInstance(SignUpEmailFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public LoginFragmentBuildersModule_ContributeSignUpEmailFragment.SignUpEmailFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, SignUpEmailFragment.class);
        return new SignUpEmailFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Builder for FirstLaunchFragment, requiring a seed before build.
     */
    private final class FirstLaunchFragmentSubcomponentBuilder extends LoginFragmentBuildersModule_ContributeFirstLaunchFragment.FirstLaunchFragmentSubcomponent.Builder {
      private FirstLaunchFragment seedInstance;
      @Override
      public void seedInstance(FirstLaunchFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
      @Override
      public LoginFragmentBuildersModule_ContributeFirstLaunchFragment.FirstLaunchFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, FirstLaunchFragment.class);
        return new FirstLaunchFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Subcomponent for FirstLaunchFragment; it is registered only so dispatch for the class
     * succeeds.
     */
    private final class FirstLaunchFragmentSubcomponentImpl implements LoginFragmentBuildersModule_ContributeFirstLaunchFragment.FirstLaunchFragmentSubcomponent {
      private FirstLaunchFragmentSubcomponentImpl(FirstLaunchFragment seedInstance) {
      }

      // FirstLaunchFragment has no injected members
      @Override
      public void inject(FirstLaunchFragment arg0) {
      }
    }

    /**
     * Builder for ForgotPasswordFragment, requiring a seed before build.
     */
    private final class ForgotPasswordFragmentSubcomponentBuilder extends LoginFragmentBuildersModule_ContributeForgotPasswordFragment.ForgotPasswordFragmentSubcomponent.Builder {
      private ForgotPasswordFragment seedInstance;
      @Override
      public void seedInstance(ForgotPasswordFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
      @Override
      public LoginFragmentBuildersModule_ContributeForgotPasswordFragment.ForgotPasswordFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, ForgotPasswordFragment.class);
        return new ForgotPasswordFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Subcomponent for ForgotPasswordFragment.
     */
    private final class ForgotPasswordFragmentSubcomponentImpl implements LoginFragmentBuildersModule_ContributeForgotPasswordFragment.ForgotPasswordFragmentSubcomponent {
      private ForgotPasswordFragmentSubcomponentImpl(ForgotPasswordFragment seedInstance) {
      }

      @Override
      public void inject(ForgotPasswordFragment arg0) {
        injectForgotPasswordFragment(arg0);
      }

      /**
       * The network provider is the only member set.
       */
      private ForgotPasswordFragment injectForgotPasswordFragment(ForgotPasswordFragment instance) {
        ForgotPasswordFragment_MembersInjector.injectNetworkProvider(instance, DaggerAppComponent.this.providesNetworkProvider.get());
        return instance;
      }
    }

    /**
     * Login-side builder for ChooseCountryCodeFragment, requiring a seed before build.
     */
    private final class LFBM_CCCCF_ChooseCountryCodeFragmentSubcomponentBuilder extends LoginFragmentBuildersModule_ContributeChooseCountryCodeFragment.ChooseCountryCodeFragmentSubcomponent.Builder {
      private ChooseCountryCodeFragment seedInstance;
      @Override
      public void seedInstance(ChooseCountryCodeFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
      @Override
      public LoginFragmentBuildersModule_ContributeChooseCountryCodeFragment.ChooseCountryCodeFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, ChooseCountryCodeFragment.class);
        return new LFBM_CCCCF_ChooseCountryCodeFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Login-side subcomponent for ChooseCountryCodeFragment.
     */
    private final class LFBM_CCCCF_ChooseCountryCodeFragmentSubcomponentImpl implements LoginFragmentBuildersModule_ContributeChooseCountryCodeFragment.ChooseCountryCodeFragmentSubcomponent {
      private LFBM_CCCCF_ChooseCountryCodeFragmentSubcomponentImpl(ChooseCountryCodeFragment seedInstance) {
      }

      @Override
      public void inject(ChooseCountryCodeFragment arg0) {
        injectChooseCountryCodeFragment(arg0);
      }

      /**
       * Injects a new no-argument ChooseCountryCodeViewModel each time, as the main-activity
       * version does.
       */
      private ChooseCountryCodeFragment injectChooseCountryCodeFragment(ChooseCountryCodeFragment instance) {
        ChooseCountryCodeFragment_MembersInjector.injectChooseCountryCodeViewModel(instance, new ChooseCountryCodeViewModel());
        return instance;
      }
    }

    /**
     * Login-side builder for OnboardingContentFragment, requiring a seed before build.
     */
    private final class LFBM_COCF_OnboardingContentFragmentSubcomponentBuilder extends LoginFragmentBuildersModule_ContributeOnboardingContentFragment.OnboardingContentFragmentSubcomponent.Builder {
      private OnboardingContentFragment seedInstance;
      @Override
      public void seedInstance(OnboardingContentFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
      @Override
      public LoginFragmentBuildersModule_ContributeOnboardingContentFragment.OnboardingContentFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, OnboardingContentFragment.class);
        return new LFBM_COCF_OnboardingContentFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Login-side subcomponent for OnboardingContentFragment.
     */
    private final class LFBM_COCF_OnboardingContentFragmentSubcomponentImpl implements LoginFragmentBuildersModule_ContributeOnboardingContentFragment.OnboardingContentFragmentSubcomponent {
      private LFBM_COCF_OnboardingContentFragmentSubcomponentImpl(OnboardingContentFragment seedInstance) {
      }

      @Override
      public void inject(OnboardingContentFragment arg0) {
        injectOnboardingContentFragment(arg0);
      }

      /**
       * Prefs are the only member set, matching the main-activity version.
       */
      private OnboardingContentFragment injectOnboardingContentFragment(OnboardingContentFragment instance) {
        OnboardingContentFragment_MembersInjector.injectPrefs(instance, DaggerAppComponent.this.providesPrefsProvider.get());
        return instance;
      }
    }

    /**
     * Login-side builder for OnboardingMainFragment, requiring a seed before build.
     */
    private final class LFBM_COMF_OnboardingMainFragmentSubcomponentBuilder extends LoginFragmentBuildersModule_ContributeOnboardingMainFragment.OnboardingMainFragmentSubcomponent.Builder {
      private OnboardingMainFragment seedInstance;
      @Override
      public void seedInstance(OnboardingMainFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
      @Override
      public LoginFragmentBuildersModule_ContributeOnboardingMainFragment.OnboardingMainFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, OnboardingMainFragment.class);
        return new LFBM_COMF_OnboardingMainFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Login-side subcomponent for OnboardingMainFragment.
     */
    private final class LFBM_COMF_OnboardingMainFragmentSubcomponentImpl implements LoginFragmentBuildersModule_ContributeOnboardingMainFragment.OnboardingMainFragmentSubcomponent {
      private LFBM_COMF_OnboardingMainFragmentSubcomponentImpl(OnboardingMainFragment seedInstance) {
      }

      @Override
      public void inject(OnboardingMainFragment arg0) {
        injectOnboardingMainFragment(arg0);
      }

      /**
       * Prefs are the only member set.
       */
      private OnboardingMainFragment injectOnboardingMainFragment(OnboardingMainFragment instance) {
        OnboardingMainFragment_MembersInjector.injectPrefs(instance, DaggerAppComponent.this.providesPrefsProvider.get());
        return instance;
      }
    }

    /**
     * Login-side builder for OnboardingNotificationScreen, requiring a seed before build.
     */
    private final class LFBM_CONS_OnboardingNotificationScreenSubcomponentBuilder extends LoginFragmentBuildersModule_ContributeOnboardingNotificationScreen.OnboardingNotificationScreenSubcomponent.Builder {
      private OnboardingNotificationScreen seedInstance;
      @Override
      public void seedInstance(OnboardingNotificationScreen instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
      @Override
      public LoginFragmentBuildersModule_ContributeOnboardingNotificationScreen.OnboardingNotificationScreenSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, OnboardingNotificationScreen.class);
        return new LFBM_CONS_OnboardingNotificationScreenSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Login-side subcomponent for OnboardingNotificationScreen.
     */
    private final class LFBM_CONS_OnboardingNotificationScreenSubcomponentImpl implements LoginFragmentBuildersModule_ContributeOnboardingNotificationScreen.OnboardingNotificationScreenSubcomponent {
      private LFBM_CONS_OnboardingNotificationScreenSubcomponentImpl(OnboardingNotificationScreen seedInstance) {
      }

      @Override
      public void inject(OnboardingNotificationScreen arg0) {
        injectOnboardingNotificationScreen(arg0);
      }

      /**
       * Sets the network provider and prefs.
       */
      private OnboardingNotificationScreen injectOnboardingNotificationScreen(OnboardingNotificationScreen instance) {
        OnboardingNotificationScreen_MembersInjector.injectNetworkProvider(instance, DaggerAppComponent.this.providesNetworkProvider.get());
        OnboardingNotificationScreen_MembersInjector.injectPrefs(instance, DaggerAppComponent.this.providesPrefsProvider.get());
        return instance;
      }
    }

    /**
     * Login-side builder for UpdateDialogFragment, requiring a seed before build.
     */
    private final class LFBM_CUDF_UpdateDialogFragmentSubcomponentBuilder extends LoginFragmentBuildersModule_ContributeUpdateDialogFragment.UpdateDialogFragmentSubcomponent.Builder {
      private UpdateDialogFragment seedInstance;
      @Override
      public void seedInstance(UpdateDialogFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
      @Override
      public LoginFragmentBuildersModule_ContributeUpdateDialogFragment.UpdateDialogFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, UpdateDialogFragment.class);
        return new LFBM_CUDF_UpdateDialogFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Login-side subcomponent for UpdateDialogFragment.
     */
    private final class LFBM_CUDF_UpdateDialogFragmentSubcomponentImpl implements LoginFragmentBuildersModule_ContributeUpdateDialogFragment.UpdateDialogFragmentSubcomponent {
      private LFBM_CUDF_UpdateDialogFragmentSubcomponentImpl(UpdateDialogFragment seedInstance) {
      }

      @Override
      public void inject(UpdateDialogFragment arg0) {
        injectUpdateDialogFragment(arg0);
      }

      /**
       * The unqualified getMobileConfigViewModel resolves to the login subcomponent, so the dialog
       * shares LoginActivity's instance rather than any main-activity one.
       */
      private UpdateDialogFragment injectUpdateDialogFragment(UpdateDialogFragment instance) {
        UpdateDialogFragment_MembersInjector.injectMobileConfigViewModel(instance, getMobileConfigViewModel());
        return instance;
      }
    }

    /**
     * Builder for LoginCheckMagicLink, requiring a seed before build.
     */
    private final class LoginCheckMagicLinkSubcomponentBuilder extends LoginFragmentBuildersModule_ContributeLoginCheckMagicLinkFragment.LoginCheckMagicLinkSubcomponent.Builder {
      private LoginCheckMagicLink seedInstance;
      @Override
      public void seedInstance(LoginCheckMagicLink instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
      @Override
      public LoginFragmentBuildersModule_ContributeLoginCheckMagicLinkFragment.LoginCheckMagicLinkSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, LoginCheckMagicLink.class);
        return new LoginCheckMagicLinkSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Subcomponent for LoginCheckMagicLink.
     */
    private final class LoginCheckMagicLinkSubcomponentImpl implements LoginFragmentBuildersModule_ContributeLoginCheckMagicLinkFragment.LoginCheckMagicLinkSubcomponent {
      private LoginCheckMagicLinkSubcomponentImpl(LoginCheckMagicLink seedInstance) {
      }

      @Override
      public void inject(LoginCheckMagicLink arg0) {
        injectLoginCheckMagicLink(arg0);
      }

      /**
       * The network provider is the only member set.
       */
      private LoginCheckMagicLink injectLoginCheckMagicLink(LoginCheckMagicLink instance) {
        LoginCheckMagicLink_MembersInjector.injectNetworkProvider(instance, DaggerAppComponent.this.providesNetworkProvider.get());
        return instance;
      }
    }

    /**
     * Builder for LoginZaldaTorFragment, requiring a seed before build.
     */
    private final class LoginZaldaTorFragmentSubcomponentBuilder extends LoginFragmentBuildersModule_ContributeLoginZaldaTorFragment.LoginZaldaTorFragmentSubcomponent.Builder {
      private LoginZaldaTorFragment seedInstance;
      @Override
      public void seedInstance(LoginZaldaTorFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
      @Override
      public LoginFragmentBuildersModule_ContributeLoginZaldaTorFragment.LoginZaldaTorFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, LoginZaldaTorFragment.class);
        return new LoginZaldaTorFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Subcomponent for LoginZaldaTorFragment.
     */
    private final class LoginZaldaTorFragmentSubcomponentImpl implements LoginFragmentBuildersModule_ContributeLoginZaldaTorFragment.LoginZaldaTorFragmentSubcomponent {
      private LoginZaldaTorFragmentSubcomponentImpl(LoginZaldaTorFragment seedInstance) {
      }

      @Override
      public void inject(LoginZaldaTorFragment arg0) {
        injectLoginZaldaTorFragment(arg0);
      }

      /**
       * Sets prefs, the network provider, the Revizely provider and the token credentials
       * converter, the same four as SipCcFragment.
       */
      private LoginZaldaTorFragment injectLoginZaldaTorFragment(LoginZaldaTorFragment instance) {

        LoginZaldaTorFragment_MembersInjector.injectPrefs(instance, DaggerAppComponent.this.providesPrefsProvider.get());
        LoginZaldaTorFragment_MembersInjector.injectNetworkProvider(instance, DaggerAppComponent.this.providesNetworkProvider.get());
        LoginZaldaTorFragment_MembersInjector.injectRevizelyProvider(instance, DaggerAppComponent.this.providesRevizelyNetworkProvider.get());
        LoginZaldaTorFragment_MembersInjector.injectTokenCredentialsConverter(instance,
                DaggerAppComponent.this.providesTokenCredentialsConverterProvider.get());
        return instance;
      }
    }

    /**
     * Builder for LoginWithPhoneNumber, requiring a seed before build.
     */
    private final class LoginWithPhoneNumberSubcomponentBuilder extends LoginFragmentBuildersModule_ContributeLoginWithPhoneNumberFragment.LoginWithPhoneNumberSubcomponent.Builder {
      private LoginWithPhoneNumber seedInstance;
      @Override
      public void seedInstance(LoginWithPhoneNumber instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
      @Override
      public LoginFragmentBuildersModule_ContributeLoginWithPhoneNumberFragment.LoginWithPhoneNumberSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, LoginWithPhoneNumber.class);
        return new LoginWithPhoneNumberSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Subcomponent for LoginWithPhoneNumber.
     */
    private final class LoginWithPhoneNumberSubcomponentImpl implements LoginFragmentBuildersModule_ContributeLoginWithPhoneNumberFragment.LoginWithPhoneNumberSubcomponent {
      private LoginWithPhoneNumberSubcomponentImpl(LoginWithPhoneNumber seedInstance) {
      }

      @Override
      public void inject(LoginWithPhoneNumber arg0) {
        injectLoginWithPhoneNumber(arg0);
      }

      /**
       * Sets the network provider, prefs and the token credentials converter.
       */
      private LoginWithPhoneNumber injectLoginWithPhoneNumber(LoginWithPhoneNumber instance) {
        LoginWithPhoneNumber_MembersInjector.injectNetworkProvider(instance, DaggerAppComponent.this.providesNetworkProvider.get());
        LoginWithPhoneNumber_MembersInjector.injectPrefs(instance, DaggerAppComponent.this.providesPrefsProvider.get());
        LoginWithPhoneNumber_MembersInjector.injectTokenCredentialsConverter(instance
                , DaggerAppComponent.this.providesTokenCredentialsConverterProvider.get());
        return instance;
      }
    }
  }

  /**
   * Builder for the messaging service. The Application's service injector creates it through the
   * root's builder provider, and build requires a non-null seed.
   */
  private final class JAFirebaseMessagingServiceSubcomponentBuilder extends ServiceModule_ContributeJAFirebaseMessagingService.JAFirebaseMessagingServiceSubcomponent.Builder {
    private JAFirebaseMessagingService seedInstance;

    @Override
    public void seedInstance(JAFirebaseMessagingService instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ServiceModule_ContributeJAFirebaseMessagingService.JAFirebaseMessagingServiceSubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, JAFirebaseMessagingService.class);
      return new JAFirebaseMessagingServiceSubcomponentImpl(seedInstance);
    }
  }

  /**
   * Subcomponent for one messaging service instance; it keeps no state and reads only root
   * singletons.
   */
  private final class JAFirebaseMessagingServiceSubcomponentImpl implements ServiceModule_ContributeJAFirebaseMessagingService.JAFirebaseMessagingServiceSubcomponent {
    private JAFirebaseMessagingServiceSubcomponentImpl(JAFirebaseMessagingService seedInstance) {
    }

    @Override
    public void inject(JAFirebaseMessagingService arg0) {
      injectJAFirebaseMessagingService(arg0);
    }

    /**
     * Sets prefs, the network provider and the WorkerFactory; all three are the same objects the
     * Application holds.
     */
    private JAFirebaseMessagingService injectJAFirebaseMessagingService(JAFirebaseMessagingService instance) {

      JAFirebaseMessagingService_MembersInjector.injectPrefs(instance, DaggerAppComponent.this.providesPrefsProvider.get());
      JAFirebaseMessagingService_MembersInjector.injectNetworkProvider(instance, DaggerAppComponent.this.providesNetworkProvider.get());
      JAFirebaseMessagingService_MembersInjector.injectWorkerFactory(instance, DaggerAppComponent.this.workerFactoryProvider.get());
      return instance;
    }
  }
}
