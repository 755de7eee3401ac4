package com.zaldator.google.di;
import android.app.Application;
import android.content.Context;
import androidx.lifecycle.ViewModel;
import com.zaldator.google.activity.MainActivityViewModel;
import com.zaldator.google.activity.MainActivityViewModel_Factory;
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
import com.zaldator.google.fragment.favoriteExpert.FavoriteExpertViewModel;
import com.zaldator.google.fragment.main.ask_question.AskQuestionViewModel;
import com.zaldator.google.fragment.main.ask_question.AskQuestionViewModel_Factory;
import com.zaldator.google.fragment.main.chatbot.data.ChatBotViewModel;
import com.zaldator.google.fragment.main.chatbot.data.ChatBotViewModel_Factory;
import com.zaldator.google.fragment.main.chatbot.util.PasEventsHelper;
import com.zaldator.google.fragment.main.home.HomeViewModel;
import com.zaldator.google.fragment.main.home.HomeViewModel_Factory;
import com.zaldator.google.fragment.main.home.dynamicStatus.util.SendRatingRepoImpl;
import com.zaldator.google.fragment.main.inbox.QuestionsListViewModel;
import com.zaldator.google.fragment.main.settings.SettingsViewModel;
import com.zaldator.google.fragment.main.settings.SettingsViewModel_Factory;
import com.zaldator.google.fragment.qna.QnaViewModel;
import com.zaldator.google.fragment.qna.QnaViewModel_Factory;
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
import com.zaldator.google.prefs.IPrefs;
import com.zaldator.google.util.auth.IAccessTokenProvider;
import com.zaldator.google.util.auth.ITokenCredentialsConverter;
import com.zaldator.google.util.auth.ITokenCredentialsStorage;
import com.zaldator.google.util.phonenumberkit.ChooseCountryCodeViewModel;
import com.zaldator.google.util.phonenumberkit.ChooseCountryCodeViewModel_Factory;
import com.zaldator.google.view.bonus.data.BonusCurrencyRepo;
import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;

import java.util.Map;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Root object graph for the app. Every field is a Provider, and initialize fills them all in one
 * pass. A provider wrapped in DoubleCheck.provider builds its object on the first get() and hands
 * back that same instance afterwards, so those objects live as long as this component.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<IGTMManager> providesGTMManagerProvider;

  private Provider<IAccessTokenProvider> providesAccessTokenProvider;

  private Provider<Context> providesContextProvider;

  private Provider<IMobileAppApiRepo> providesMobileAppApiRepoProvider;

  private Provider<ExperimentManager> provideExperimentManagerProvider;

  private Provider<QuestionsListViewModel> providesQuestionsListViewModelProvider;

  private Provider<OkHttpClient> providesOkHttpGuestClientProvider;

  private Provider<Retrofit> providesGuestRetrofitProvider;

  private Provider<OkHttpClient> providesOkHttpClientProvider;

  private Provider<Retrofit> providesRetrofitProvider;

  private Provider<Retrofit> providesApiLogsRetrofitProvider;

  private Provider<LogsInterceptor> providesLogsInterceptorProvider;

  private Provider<OkHttpClient> providesZaldaTorSsoOkHttpClientProvider;

  private Provider<Retrofit> providesZaldaTorSsoRetrofitProvider;

  private Provider<IZaldaTorSsoProvider> providesZaldaTorSsoProvider;

  private Provider<ITokenCredentialsStorage> providesTokenCredentialsStorageProvider;

  private Provider<ITokenCredentialsConverter> providesTokenCredentialsConverterProvider;

  private Provider<INetworkProvider> providesNetworkProvider;

  private Provider<QuestionPageRepo> provideQuestionPageRepoProvider;

  private Provider<MessagesRepo> provideMessageRepoProvider;

  private Provider<QuestionsRepo> provideQuestionRepoProvider;

  private Provider<SendRatingRepoImpl> providesSendRatingRepoProvider;

  private Provider<IExpertManager> providesExpertManagerProvider;

  private Provider<TrustScoreDbRepo> provideTrustScoreRepoProvider;

  private Provider<PearlChatBotMessagesRepo> providePearlChatBotMessagesRepoProvider;

  private Provider<CbRepo> provideCbImagesRepoProvider;

  private Provider<ChatBotRepository> providesChatBotRepositoryProvider;

  private Provider<SummaryRepository> providesSummaryRepoProvider;

  private Provider<MySecureRepository> providesMySecureRepoProvider;

  private Provider<GuestUserRepo> provideGuestUserRepoProvider;

  private Provider<IPrefs> providesPrefsProvider;

  private Provider<Retrofit> providesJateRetrofitProvider;

  private Provider<Retrofit> providesChatBotRetrofitProvider;

  private Provider<ChatBotRemoteDataSource> providesChatRemoteDataProvider;

  private Provider<LightstreamerSubscriptionService> provideLightstreamerSubscriptionServiceProvider;

  private Provider<QuestionsManager> providesQuestionManagerProvider;

  /**
   * The adapter and the URL are both plain String providers. Only the field name and the argument
   * position tell them apart.
   */
  private Provider<String> provideLightstreamerAdapterProvider;

  private Provider<String> provideLightstreamerUrlProvider;

  private Provider<LightstreamerManager> provideLightstreamerManagerProvider;

  private Provider<FavoriteExpertViewModel> providesFavoriteExpertViewModelProvider;

  private Provider<Retrofit> providesRevizelyRetrofitProvider;

  private Provider<OkHttpClient> providesRevizelyOkHttpClientProvider;

  private Provider<IRevizelyProvider> providesRevizelyNetworkProvider;

  private Provider<StandAloneExperimentController> provideExperimentControllerProvider;

  private Provider<IJateNetworkProvider> providesJateNetworkProvider;

  private Provider<PasEventsHelper> providesPasEventsHelperProvider;

  private Provider<BonusCurrencyRepo> provideBonusCurrencyRepoProvider;

  private Provider<MainActivityViewModel> mainActivityViewModelProvider;

  private Provider<AskQuestionViewModel> askQuestionViewModelProvider;

  private Provider<HomeViewModel> homeViewModelProvider;

  private Provider<ChatBotViewModel> chatBotViewModelProvider;

  private Provider<LoginActivityModule_ContributeLoginActivity.LoginActivitySubcomponent.Builder> loginActivitySubcomponentBuilderProvider;

  private Provider<MainActivityModule_ContributeMainActivity.MainActivitySubcomponent.Builder> mainActivitySubcomponentBuilderProvider;

  private Provider<ServiceModule_ContributeJAFirebaseMessagingService.JAFirebaseMessagingServiceSubcomponent.Builder> jAFirebaseMessagingServiceSubcomponentBuilderProvider;

  private Provider<Application> providesApplicationProvider;

  private Provider<ExperimentAssignedChecker> providesExperimentAssignedCheckerProvider;

  private Provider<CoroutineScope> providesCoroutineScopeProvider;

  /**
   * The ViewModel classes served by the shared factory. It is kept as a field as well as being
   * passed to ViewModelFactory_Factory.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

  private Provider<JaDataBase> providesRoomDatabaseProvider;

  private Provider<InstantAnswersManager> providesInstantAnswersManagerProvider;

  private Provider<Retrofit> providesTrackinApiRetrofitProvider;

  /**
   * Order matters throughout this method. Each create call receives the current value of the
   * provider fields it is given, so a dependency must be assigned on an earlier line or inline in
   * the same call. Moving a line above the assignment of something it uses would pass null instead
   * of a provider. Several fields are assigned inside the argument list (for example, context on
   * the first prefs line and the Room database on the first DbModule line) so that later lines can
   * reuse the same wrapped instance.
   */
  private void initialize(final AppModule appModule, final DbModule dbModule,
      final LightstreamerModule lightstreamerModule) {
    // Not wrapped in DoubleCheck. Every get() returns a new builder, so each injection starts its
    // subcomponent from an unused builder rather than a shared one.
    this.loginActivitySubcomponentBuilderProvider = new Provider<LoginActivityModule_ContributeLoginActivity.LoginActivitySubcomponent.Builder>() {
      @Override
      public LoginActivityModule_ContributeLoginActivity.LoginActivitySubcomponent.Builder get() {
        return new LoginActivitySubcomponentBuilder();
      }
    };
    this.mainActivitySubcomponentBuilderProvider = new Provider<MainActivityModule_ContributeMainActivity.MainActivitySubcomponent.Builder>() {
      @Override
      public MainActivityModule_ContributeMainActivity.MainActivitySubcomponent.Builder get() {
        return new MainActivitySubcomponentBuilder();
      }
    };
    this.jAFirebaseMessagingServiceSubcomponentBuilderProvider = new Provider<ServiceModule_ContributeJAFirebaseMessagingService.JAFirebaseMessagingServiceSubcomponent.Builder>() {
      @Override
      public ServiceModule_ContributeJAFirebaseMessagingService.JAFirebaseMessagingServiceSubcomponent.Builder get() {
        return new JAFirebaseMessagingServiceSubcomponentBuilder();
      }
    };
    // Prefs and context are created first because almost every later provider takes one or both.
    this.providesPrefsProvider = DoubleCheck.provider(AppModule_ProvidesPrefsFactory.create(appModule, providesContextProvider = DoubleCheck.provider(AppModule_ProvidesContextFactory.create(appModule))));
    // The logs Retrofit is built from context alone and never receives the logs interceptor. That
    // keeps interceptor -> logs Retrofit -> interceptor from forming a dependency cycle.
    this.providesLogsInterceptorProvider = DoubleCheck.provider(AppModule_ProvidesLogsInterceptorFactory.create(appModule, providesApiLogsRetrofitProvider = DoubleCheck.provider(AppModule_ProvidesApiLogsRetrofitFactory.create(appModule, providesContextProvider)), providesPrefsProvider));
    // The SSO client gets the logs interceptor but not the access-token provider. The token
    // provider depends on the SSO provider (two lines down), which depends on this client, so
    // adding the token provider here would make a cycle.
    this.providesZaldaTorSsoOkHttpClientProvider = DoubleCheck.provider(AppModule_ProvidesZaldaTorSsoOkHttpClientFactory.create(appModule, providesContextProvider, providesLogsInterceptorProvider));
    this.providesZaldaTorSsoProvider = DoubleCheck.provider(AppModule_ProvidesZaldaTorSsoProviderFactory.create(appModule, providesZaldaTorSsoRetrofitProvider = DoubleCheck.provider(AppModule_ProvidesZaldaTorSsoRetrofitFactory.create(appModule, providesContextProvider, providesZaldaTorSsoOkHttpClientProvider)), providesContextProvider));
    this.providesTokenCredentialsStorageProvider = DoubleCheck.provider(AppModule_ProvidesTokenCredentialsStorageFactory.create(appModule, providesPrefsProvider));
    // Tokens come from the SSO provider plus the stored credentials. This is the only client chain
    // in this method that receives it.
    this.providesAccessTokenProvider = DoubleCheck.provider(AppModule_ProvidesAccessTokenProviderFactory.create(appModule, providesZaldaTorSsoProvider, providesTokenCredentialsStorageProvider));
    // This client is the one built with the access-token provider. The main Retrofit, the chat-bot
    // Retrofit and the Jate Retrofit all reuse it. The guest, SSO and Revizely clients do not.
    this.providesOkHttpClientProvider = DoubleCheck.provider(AppModule_ProvidesOkHttpClientFactory.create(appModule, providesContextProvider, providesAccessTokenProvider, providesLogsInterceptorProvider));
    this.providesNetworkProvider = DoubleCheck.provider(AppModule_ProvidesNetworkProviderFactory.create(appModule, providesRetrofitProvider = DoubleCheck.provider(AppModule_ProvidesRetrofitFactory.create(appModule, providesContextProvider, providesOkHttpClientProvider)), providesApiLogsRetrofitProvider, providesContextProvider));
    this.providesGTMManagerProvider = DoubleCheck.provider(AppModule_ProvidesGTMManagerFactory.create(appModule));
    this.providesVideoCallsOkHttpClientProvider = DoubleCheck.provider(AppModule_ProvidesVideoCallsOkHttpClientFactory.create(appModule, providesContextProvider));
    // The tracking Retrofit reuses the video-calls OkHttp client from the line above, so that line
    // must stay first.
    this.providesTrackingApiRepoProvider = DoubleCheck.provider(AppModule_ProvidesTrackingApiRepoFactory.create(appModule, providesTrackinApiRetrofitProvider = DoubleCheck.provider(AppModule_ProvidesTrackinApiRetrofitFactory.create(appModule, providesContextProvider, providesVideoCallsOkHttpClientProvider))));
    this.workerFactoryProvider = DoubleCheck.provider(AppModule_WorkerFactoryFactory.create(appModule, providesNetworkProvider, providesPrefsProvider));
    this.providesRevizelyOkHttpClientProvider = DoubleCheck.provider(AppModule_ProvidesRevizelyOkHttpClientFactory.create(appModule, providesContextProvider, providesLogsInterceptorProvider));
    this.providesRevizelyNetworkProvider = DoubleCheck.provider(AppModule_ProvidesRevizelyNetworkProviderFactory.create(appModule, providesRevizelyRetrofitProvider = DoubleCheck.provider(AppModule_ProvidesRevizelyRetrofitFactory.create(appModule, providesContextProvider, providesRevizelyOkHttpClientProvider)), providesPrefsProvider));
    // The experiment controller and the experiment manager (further down) take the same three
    // providers. They are still two separate singletons.
    this.provideExperimentControllerProvider = DoubleCheck.provider(AppModule_ProvideExperimentControllerFactory.create(appModule, providesNetworkProvider, providesRevizelyNetworkProvider, providesPrefsProvider));
    // The video-calls Retrofit is assigned inline here. The video-calls network provider, the
    // summary repo and the MySecure repo depend on this line running before them.
    this.providesMobileAppApiRepoProvider = DoubleCheck.provider(AppModule_ProvidesMobileAppApiRepoFactory.create(appModule, providesVideoCallsRetrofitProvider = DoubleCheck.provider(AppModule_ProvidesVideoCallsRetrofitFactory.create(appModule, providesContextProvider, providesVideoCallsOkHttpClientProvider))));
    // The guest client is built without the access-token provider. It only gets the logs
    // interceptor.
    this.providesOkHttpGuestClientProvider = DoubleCheck.provider(AppModule_ProvidesOkHttpGuestClientFactory.create(appModule, providesContextProvider, providesLogsInterceptorProvider));
    this.providesGuestRetrofitProvider = DoubleCheck.provider(AppModule_ProvidesGuestRetrofitFactory.create(appModule, providesContextProvider, providesOkHttpGuestClientProvider));
    this.provideGuestUserRepoProvider = DoubleCheck.provider(AppModule_ProvideGuestUserRepoFactory.create(appModule, providesPrefsProvider, providesGuestRetrofitProvider));
    this.providesTokenCredentialsConverterProvider = DoubleCheck.provider(AppModule_ProvidesTokenCredentialsConverterFactory.create(appModule, providesZaldaTorSsoProvider, providesTokenCredentialsStorageProvider, providesNetworkProvider));
    this.providesVideoCallsNetworkProvider = DoubleCheck.provider(AppModule_ProvidesVideoCallsNetworkProviderFactory.create(appModule, providesVideoCallsRetrofitProvider, providesPrefsProvider));
    this.providesInstantAnswersManagerProvider = DoubleCheck.provider(AppModule_ProvidesInstantAnswersManagerFactory.create(appModule, providesNetworkProvider, providesPrefsProvider, providesVideoCallsNetworkProvider));
    // One Room database instance is created here and shared by every DbModule repo below.
    this.provideQuestionPageRepoProvider = DoubleCheck.provider(DbModule_ProvideQuestionPageRepoFactory.create(dbModule, providesRoomDatabaseProvider = DoubleCheck.provider(DbModule_ProvidesRoomDatabaseFactory.create(dbModule))));
    this.provideMessageRepoProvider = DoubleCheck.provider(DbModule_ProvideMessageRepoFactory.create(dbModule, providesRoomDatabaseProvider));
    this.provideQuestionRepoProvider = DoubleCheck.provider(DbModule_ProvideQuestionRepoFactory.create(dbModule, providesRoomDatabaseProvider));
    // The Lightstreamer URL and adapter are both read from the Application object, which is first
    // created here.
    this.provideLightstreamerUrlProvider = DoubleCheck.provider(LightstreamerModule_ProvideLightstreamerUrlFactory.create(lightstreamerModule, providesApplicationProvider = DoubleCheck.provider(AppModule_ProvidesApplicationFactory.create(appModule))));
    this.provideLightstreamerAdapterProvider = DoubleCheck.provider(LightstreamerModule_ProvideLightstreamerAdapterFactory.create(lightstreamerModule, providesApplicationProvider));
    // The URL goes before the adapter. Both are Strings, so swapping them would still compile.
    this.provideLightstreamerManagerProvider = DoubleCheck.provider(LightstreamerModule_ProvideLightstreamerManagerFactory.create(lightstreamerModule, provideLightstreamerUrlProvider, provideLightstreamerAdapterProvider));
    this.providesExpertManagerProvider = DoubleCheck.provider(AppModule_ProvidesExpertManagerFactory.create(appModule, providesNetworkProvider));
    this.provideTrustScoreRepoProvider = DoubleCheck.provider(DbModule_ProvideTrustScoreRepoFactory.create(dbModule, providesRoomDatabaseProvider));
    this.providePearlChatBotMessagesRepoProvider = DoubleCheck.provider(DbModule_ProvidePearlChatBotMessagesRepoFactory.create(dbModule, providesRoomDatabaseProvider));
    // The subscription service shares the trust-score and Pearl chat-bot repos with the chat-bot
    // ViewModel. These are the same singleton instances, not copies.
    this.provideLightstreamerSubscriptionServiceProvider = DoubleCheck.provider(LightstreamerModule_ProvideLightstreamerSubscriptionServiceFactory.create(lightstreamerModule, provideLightstreamerManagerProvider, providesApplicationProvider, providesExpertManagerProvider, provideTrustScoreRepoProvider, providePearlChatBotMessagesRepoProvider, providesPrefsProvider));
    this.providesExperimentAssignedCheckerProvider = DoubleCheck.provider(AppModule_ProvidesExperimentAssignedCheckerFactory.create(appModule, providesPrefsProvider));
    // The question manager takes the Lightstreamer manager and its subscription service directly,
    // so both must be assigned before this line.
    this.providesQuestionManagerProvider = DoubleCheck.provider(AppModule_ProvidesQuestionManagerFactory.create(appModule, providesPrefsProvider, providesNetworkProvider, provideQuestionPageRepoProvider, provideMessageRepoProvider, provideQuestionRepoProvider, provideLightstreamerManagerProvider, provideLightstreamerSubscriptionServiceProvider, providePearlChatBotMessagesRepoProvider, providesExperimentAssignedCheckerProvider));
    this.providesCoroutineScopeProvider = DoubleCheck.provider(AppModule_ProvidesCoroutineScopeFactory.create(appModule));
    this.providesPasEventsHelperProvider = DoubleCheck.provider(AppModule_ProvidesPasEventsHelperFactory.create(appModule, providesPrefsProvider, providePearlChatBotMessagesRepoProvider, providesCoroutineScopeProvider));
    // Unlike the ViewModels in the map below, this one is a DoubleCheck singleton. Every
    // QnaViewModel built later receives this same instance.
    this.providesQuestionsListViewModelProvider = DoubleCheck.provider(AppModule_ProvidesQuestionsListViewModelFactory.create(appModule, providesPrefsProvider, providesPasEventsHelperProvider));
    this.provideExperimentManagerProvider = DoubleCheck.provider(AppModule_ProvideExperimentManagerFactory.create(appModule, providesNetworkProvider, providesRevizelyNetworkProvider, providesPrefsProvider));
    // The factories placed in the ViewModel map are not wrapped in DoubleCheck. They keep no
    // single instance, so each get() goes through the factory again.
    this.mainActivityViewModelProvider = MainActivityViewModel_Factory.create(providesPrefsProvider, providesNetworkProvider, providesRevizelyNetworkProvider, providesVideoCallsNetworkProvider, provideExperimentControllerProvider, provideExperimentManagerProvider, providesPasEventsHelperProvider);
    this.askQuestionViewModelProvider = AskQuestionViewModel_Factory.create(providesPrefsProvider, providesNetworkProvider, providesRevizelyNetworkProvider, provideExperimentManagerProvider);
    this.providesSendRatingRepoProvider = DoubleCheck.provider(AppModule_ProvidesSendRatingRepoFactory.create(appModule, providesNetworkProvider, providesPrefsProvider));
    this.homeViewModelProvider = HomeViewModel_Factory.create(providesContextProvider, provideQuestionPageRepoProvider, providesSendRatingRepoProvider, providesPrefsProvider, providesPasEventsHelperProvider);
    this.settingsViewModelProvider = SettingsViewModel_Factory.create(providesPrefsProvider);
    this.providesChatBotRepositoryProvider = DoubleCheck.provider(AppModule_ProvidesChatBotRepositoryFactory.create(appModule, providesChatRemoteDataProvider = DoubleCheck.provider(AppModule_ProvidesChatRemoteDataFactory.create(appModule, providesChatBotRetrofitProvider = DoubleCheck.provider(AppModule_ProvidesChatBotRetrofitFactory.create(appModule, providesContextProvider, providesOkHttpClientProvider))))));
    this.provideCbImagesRepoProvider = DoubleCheck.provider(DbModule_ProvideCbImagesRepoFactory.create(dbModule, providesRoomDatabaseProvider));
    this.chatBotViewModelProvider = ChatBotViewModel_Factory.create(providesContextProvider, providesChatBotRepositoryProvider, providesPrefsProvider, provideCbImagesRepoProvider, providePearlChatBotMessagesRepoProvider, provideTrustScoreRepoProvider, providesNetworkProvider, providesExperimentAssignedCheckerProvider, providesMobileAppApiRepoProvider, provideLightstreamerManagerProvider, provideLightstreamerSubscriptionServiceProvider);
    this.providesSummaryRepoProvider = DoubleCheck.provider(AppModule_ProvidesSummaryRepoFactory.create(appModule, providesVideoCallsRetrofitProvider));
    this.providesMySecureRepoProvider = DoubleCheck.provider(AppModule_ProvidesMySecureRepoFactory.create(appModule, providesVideoCallsRetrofitProvider));
    this.qnaViewModelProvider = QnaViewModel_Factory.create(provideExperimentControllerProvider, providesPrefsProvider, providesSummaryRepoProvider, providesMySecureRepoProvider, providesNetworkProvider, providesQuestionsListViewModelProvider);
    // Seven is the number of entries put below. The raw (Provider) casts are needed because a
    // Provider of a ViewModel subclass is not a Provider<ViewModel> under Java generics. A class
    // missing from this map has no provider here.
    this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(7)
        .put(MainActivityViewModel.class, (Provider) mainActivityViewModelProvider)
        .put(AskQuestionViewModel.class, (Provider) askQuestionViewModelProvider)
        .put(ChooseCountryCodeViewModel.class, (Provider) ChooseCountryCodeViewModel_Factory.create())
        .put(HomeViewModel.class, (Provider) homeViewModelProvider)
        .put(SettingsViewModel.class, (Provider) settingsViewModelProvider)
        .put(ChatBotViewModel.class, (Provider) chatBotViewModelProvider)
        .put(QnaViewModel.class, (Provider) qnaViewModelProvider)
        .build()));
    // Jate shares the authenticated OkHttp client and the logs Retrofit with the main network
    // provider, but it gets its own Retrofit instance.
    this.providesJateNetworkProvider = DoubleCheck.provider(AppModule_ProvidesJateNetworkProviderFactory.create(appModule, providesJateRetrofitProvider = DoubleCheck.provider(AppModule_ProvidesJateRetrofitFactory.create(appModule, providesContextProvider, providesOkHttpClientProvider)), providesApiLogsRetrofitProvider, providesContextProvider));
    // This is a DoubleCheck singleton, so one instance serves the whole component lifetime.
    this.providesFavoriteExpertViewModelProvider = DoubleCheck.provider(AppModule_ProvidesFavoriteExpertViewModelFactory.create(appModule, providesNetworkProvider, providesPrefsProvider, providesExpertManagerProvider));
    // This reuses the main Retrofit instance that also backs the main network provider.
    this.provideBonusCurrencyRepoProvider = DoubleCheck.provider(AppModule_ProvideBonusCurrencyRepoFactory.create(appModule, providesRetrofitProvider, providesContextProvider));
  }

}
