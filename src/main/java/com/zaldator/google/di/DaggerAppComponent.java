package com.zaldator.google.di;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import androidx.lifecycle.ViewModel;
import androidx.work.WorkerFactory;

import com.google.common.collect.ImmutableMap;
import com.zaldator.google.activity.LoginActivity;
import com.zaldator.google.activity.MainActivity;
import com.zaldator.google.activity.MainActivityViewModel;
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
import com.zaldator.google.fragment.main.chatbot.data.ChatBotViewModel;
import com.zaldator.google.fragment.main.chatbot.util.PasEventsHelper;
import com.zaldator.google.fragment.main.home.HomeViewModel;
import com.zaldator.google.fragment.main.home.dynamicStatus.util.SendRatingRepoImpl;
import com.zaldator.google.fragment.main.inbox.QuestionsListViewModel;
import com.zaldator.google.fragment.main.settings.SettingsViewModel;
import com.zaldator.google.fragment.qna.QnaViewModel;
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
import com.zaldator.google.util.auth.IAccessTokenProvider;
import com.zaldator.google.util.auth.ITokenCredentialsConverter;
import com.zaldator.google.util.auth.ITokenCredentialsStorage;
import com.zaldator.google.view.bonus.data.BonusCurrencyRepo;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;

import java.util.Map;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Root component that holds one Provider per binding and builds view models and Android injectors
 * from them. Every field is assigned during initialize, and no getter below works until then.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<ExperimentAssignedChecker> providesExperimentAssignedCheckerProvider;

  private Provider<InstantAnswersManager> providesInstantAnswersManagerProvider;

  private Provider<LogsInterceptor> providesLogsInterceptorProvider;

  private Provider<OkHttpClient> providesOkHttpClientProvider;

  private Provider<Retrofit> providesRetrofitProvider;

  private Provider<IMobileAppApiRepo> providesMobileAppApiRepoProvider;

  private Provider<INetworkProvider> providesNetworkProvider;

  private Provider<IExpertManager> providesExpertManagerProvider;

  private Provider<Application> providesApplicationProvider;

  private Provider<IPrefs> providesPrefsProvider;

  private Provider<IAccessTokenProvider> providesAccessTokenProvider;

  private Provider<TrustScoreDbRepo> provideTrustScoreRepoProvider;

  private Provider<MessagesRepo> provideMessageRepoProvider;

  private Provider<QuestionPageRepo> provideQuestionPageRepoProvider;

  private Provider<QuestionsRepo> provideQuestionRepoProvider;

  private Provider<BonusCurrencyRepo> provideBonusCurrencyRepoProvider;

  private Provider<Context> providesContextProvider;

  private Provider<SendRatingRepoImpl> providesSendRatingRepoProvider;

  private Provider<JaDataBase> providesRoomDatabaseProvider;

  private Provider<IZaldaTorSsoProvider> providesZaldaTorSsoProvider;

  private Provider<GuestUserRepo> provideGuestUserRepoProvider;

  /**
   * This is one of several OkHttpClient providers, and each backs a different binding. Passing the
   * wrong one to a Retrofit or repository gives it another client's setup.
   */
  private Provider<OkHttpClient> providesZaldaTorSsoOkHttpClientProvider;

  private Provider<ITokenCredentialsStorage> providesTokenCredentialsStorageProvider;

  private Provider<ITokenCredentialsConverter> providesTokenCredentialsConverterProvider;

  /**
   * As with the clients, each Retrofit provider is its own binding, and only the field tells them
   * apart.
   */
  private Provider<Retrofit> providesZaldaTorSsoRetrofitProvider;

  private Provider<IGTMManager> providesGTMManagerProvider;

  private Provider<OkHttpClient> providesOkHttpGuestClientProvider;

  private Provider<Retrofit> providesGuestRetrofitProvider;

  private Provider<ChatBotRemoteDataSource> providesChatRemoteDataProvider;

  private Provider<ChatBotRepository> providesChatBotRepositoryProvider;

  private Provider<QuestionsManager> providesQuestionManagerProvider;

  private Provider<PasEventsHelper> providesPasEventsHelperProvider;

  private Provider<IJateNetworkProvider> providesJateNetworkProvider;

  private Provider<Retrofit> providesJateRetrofitProvider;

  private Provider<OkHttpClient> providesRevizelyOkHttpClientProvider;

  private Provider<Retrofit> providesRevizelyRetrofitProvider;

  private Provider<IRevizelyProvider> providesRevizelyNetworkProvider;

  private Provider<OkHttpClient> providesVideoCallsOkHttpClientProvider;

  private Provider<Retrofit> providesVideoCallsRetrofitProvider;

  private Provider<IMySecureComProvider> providesVideoCallsNetworkProvider;

  private Provider<MySecureRepository> providesMySecureRepoProvider;

  private Provider<SummaryRepository> providesSummaryRepoProvider;

  private Provider<TrackingApiRepository> providesTrackingApiRepoProvider;

  private Provider<Retrofit> providesTrackinApiRetrofitProvider;

  private Provider<Retrofit> providesApiLogsRetrofitProvider;

  private Provider<PearlChatBotMessagesRepo> providePearlChatBotMessagesRepoProvider;

  private Provider<LightstreamerSubscriptionService>
      provideLightstreamerSubscriptionServiceProvider;

  private Provider<CoroutineScope> providesCoroutineScopeProvider;

  private Provider<LightstreamerManager> provideLightstreamerManagerProvider;

  /**
   * Both this field and the adapter provider below supply a String. Swapping them compiles, but it
   * passes the URL where the adapter is expected.
   */
  private Provider<String> provideLightstreamerUrlProvider;

  private Provider<String> provideLightstreamerAdapterProvider;

  private Provider<CbRepo> provideCbImagesRepoProvider;

  private Provider<Retrofit> providesChatBotRetrofitProvider;

  private Provider<StandAloneExperimentController> provideExperimentControllerProvider;

  private Provider<ExperimentManager> provideExperimentManagerProvider;

  private Provider<FavoriteExpertViewModel> providesFavoriteExpertViewModelProvider;

  private Provider<HomeViewModel> homeViewModelProvider;

  private Provider<QuestionsListViewModel> providesQuestionsListViewModelProvider;

  private Provider<QnaViewModel> qnaViewModelProvider;

  private Provider<AskQuestionViewModel> askQuestionViewModelProvider;

  private Provider<MainActivityViewModel> mainActivityViewModelProvider;

  private Provider<SettingsViewModel> settingsViewModelProvider;

  private Provider<ChatBotViewModel> chatBotViewModelProvider;

  /**
   * Feeds the view model factory. Each entry maps a ViewModel class to the provider above that
   * builds it.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>>
      mapOfClassOfAndProviderOfViewModelProvider;

  private Provider<ViewModelFactory> viewModelFactoryProvider;

  private Provider<LoginActivityModule_ContributeLoginActivity.LoginActivitySubcomponent.Builder>
      loginActivitySubcomponentBuilderProvider;

  private Provider<MainActivityModule_ContributeMainActivity.MainActivitySubcomponent.Builder>
      mainActivitySubcomponentBuilderProvider;

  private Provider<ServiceModule_ContributeJAFirebaseMessagingService.JAFirebaseMessagingServiceSubcomponent.Builder>
      jAFirebaseMessagingServiceSubcomponentBuilderProvider;

  private Provider<WorkerFactory> workerFactoryProvider;

  /**
   * Private, so the Builder is the only way in. The three modules are handed straight to
   * initialize, which wires every Provider field from them.
   */
  private DaggerAppComponent(
      AppModule appModuleParam,
      DbModule dbModuleParam,
      LightstreamerModule lightstreamerModuleParam) {
    initialize(appModuleParam, dbModuleParam, lightstreamerModuleParam);
  }

  public static DaggerAppComponent.Builder builder() {
    return new DaggerAppComponent.Builder();
  }

  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    // Builds a new map on each call. Keys are the concrete classes that can be injected, and
    // ImmutableMap.of rejects a duplicate key, so each class may appear only once. The raw
    // Provider casts let the subcomponent builders sit under the AndroidInjector.Factory value
    // type.
    return ImmutableMap
        .<Class<?>, Provider<AndroidInjector.Factory<?>>>of(
            LoginActivity.class, (Provider) loginActivitySubcomponentBuilderProvider,
            MainActivity.class, (Provider) mainActivitySubcomponentBuilderProvider,
            JAFirebaseMessagingService.class, (Provider) jAFirebaseMessagingServiceSubcomponentBuilderProvider);
  }

  /**
   * Gets the same class-keyed map as the Service injector. Lookup uses the instance's class, so
   * the Service entry is never matched here. The empty second map means there are no string-keyed
   * factories. An activity with no entry is not injected; inject throws IllegalArgumentException
   * for it.
   */
  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), ImmutableMap.of());
  }

  /**
   * Shares the activity map for the same reason. Only JAFirebaseMessagingService can resolve here.
   */
  private DispatchingAndroidInjector<Service> getDispatchingAndroidInjectorOfService() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), ImmutableMap.of());
  }

  /**
   * Each call makes a new view model. The arguments must stay in the constructor's parameter
   * order. Several of them share a type family, such as the network and experiment providers, so a
   * swap could still compile.
   */
  private MainActivityViewModel getMainActivityViewModel() {
    return new MainActivityViewModel(providesPrefsProvider.get(), providesNetworkProvider.get(), providesRevizelyNetworkProvider.get(), providesVideoCallsNetworkProvider.get(), provideExperimentControllerProvider.get(), provideExperimentManagerProvider.get(), providesPasEventsHelperProvider.get()
   );
  }

  private HomeViewModel getHomeViewModel() {
    // The Context is taken from providesContextProvider, not from an Activity.
    return new HomeViewModel(providesContextProvider.get(), provideQuestionPageRepoProvider.get(), providesSendRatingRepoProvider.get(), providesPrefsProvider.get(), providesPasEventsHelperProvider.get());
  }

  private AskQuestionViewModel getAskQuestionViewModel() {
    return new AskQuestionViewModel(providesPrefsProvider.get(), providesNetworkProvider.get(), providesRevizelyNetworkProvider.get(), provideExperimentManagerProvider.get()
   );
  }

  private QnaViewModel getQnaViewModel() {
    // The QuestionsListViewModel comes straight from its provider, not through the view model
    // factory. Whether it is the instance the screen already holds depends on that provider's
    // binding.
    return new QnaViewModel(provideExperimentControllerProvider.get(), providesPrefsProvider.get(), providesSummaryRepoProvider.get(), providesMySecureRepoProvider.get(), providesNetworkProvider.get(), providesQuestionsListViewModelProvider.get());
  }

  private SettingsViewModel getSettingsViewModel() {
    return new SettingsViewModel(providesPrefsProvider.get());
  }
}
