/*
 * Builds the app-wide object graph: separate OkHttp clients and Retrofit instances for each remote
 * service, the API providers and repositories created from them, and the managers, view models,
 * worker factory and coroutine scope built on top. Qualifier annotations keep apart the several
 * OkHttpClient and Retrofit bindings, so an unqualified one always means the main host with the
 * access-token client. Every binding here is a @Singleton, so it is created on first request and
 * then reused for the component's lifetime. Data flows from the logs Retrofit into
 * LogsInterceptor, then into most clients, then into the Retrofits, then into the interfaces they
 * create, and finally into the higher-level managers. The token chain has no cycle: the main
 * client needs IAccessTokenProvider, which is built from the SSO provider, and the SSO client
 * never depends on the main client.
 */
package com.zaldator.google.di;

import android.app.Application;
import android.content.Context;

import androidx.work.WorkerFactory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zaldator.google.R;
import com.zaldator.google.db.messages.MessagesRepo;
import com.zaldator.google.db.pearlAiConversation.PearlChatBotMessagesRepo;
import com.zaldator.google.db.question.QuestionsRepo;
import com.zaldator.google.db.questionPage.QuestionPageRepo;
import com.zaldator.google.domain.experts.ExpertManager;
import com.zaldator.google.domain.experts.IExpertManager;
import com.zaldator.google.domain.gtm.GTMManager;
import com.zaldator.google.domain.gtm.IGTMManager;
import com.zaldator.google.domain.instantanswer.InstantAnswersManager;
import com.zaldator.google.domain.questions.QuestionsManager;
import com.zaldator.google.fragment.favoriteExpert.FavoriteExpertViewModel;
import com.zaldator.google.fragment.main.chatbot.util.PasEventsHelper;
import com.zaldator.google.fragment.main.home.dynamicStatus.util.SendRatingRepoImpl;
import com.zaldator.google.fragment.main.inbox.QuestionsListViewModel;
import com.zaldator.google.network.HttpClientFactory;
import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.network.JAPI;
import com.zaldator.google.network.NetworkProviderImp;
import com.zaldator.google.network.chatbot.ChatBotAPI;
import com.zaldator.google.network.chatbot.ChatBotQualifier;
import com.zaldator.google.network.chatbot.ChatBotRemoteDataSource;
import com.zaldator.google.network.chatbot.data.ChatBotRepository;
import com.zaldator.google.network.guest.GuestApi;
import com.zaldator.google.network.guest.GuestClientQualifier;
import com.zaldator.google.network.guest.GuestHttpClientFactory;
import com.zaldator.google.network.guest.GuestRetrofitProvider;
import com.zaldator.google.network.guest.GuestUserImpl;
import com.zaldator.google.network.guest.GuestUserRepo;
import com.zaldator.google.network.jate.IJateNetworkProvider;
import com.zaldator.google.network.jate.JateAPI;
import com.zaldator.google.network.jate.JateNetworkProviderImp;
import com.zaldator.google.network.jate.JateQualifier;
import com.zaldator.google.network.justanswersso.IZaldaTorSsoProvider;
import com.zaldator.google.network.justanswersso.ZaldaTorSsoAPI;
import com.zaldator.google.network.justanswersso.ZaldaTorSsoClientQualifier;
import com.zaldator.google.network.justanswersso.ZaldaTorSsoHttpClientFactory;
import com.zaldator.google.network.justanswersso.ZaldaTorSsoProviderImp;
import com.zaldator.google.network.justanswersso.ZaldaTorSsoQualifier;
import com.zaldator.google.network.lightStreamer.LightstreamerManager;
import com.zaldator.google.network.lightStreamer.LightstreamerSubscriptionService;
import com.zaldator.google.network.logs.ApiLogsQualifier;
import com.zaldator.google.network.logs.LogsApi;
import com.zaldator.google.network.logs.LogsInterceptor;
import com.zaldator.google.network.logs.LogsModelItemAdapter;
import com.zaldator.google.network.logs.ResponseHandler;
import com.zaldator.google.network.mobileAppApi.IMobileAppApiRepo;
import com.zaldator.google.network.mobileAppApi.MobileAppApiRepository;
import com.zaldator.google.network.revizely.ExperimentAssignedChecker;
import com.zaldator.google.network.revizely.ExperimentManager;
import com.zaldator.google.network.revizely.IRevizelyProvider;
import com.zaldator.google.network.revizely.RevizelyAPI;
import com.zaldator.google.network.revizely.RevizelyClientQualifier;
import com.zaldator.google.network.revizely.RevizelyHttpClientFactory;
import com.zaldator.google.network.revizely.RevizelyProviderImp;
import com.zaldator.google.network.revizely.RevizelyQualifier;
import com.zaldator.google.network.revizely.StandAloneExperimentController;
import com.zaldator.google.network.summary.repository.RemoteSummaryDataSource;
import com.zaldator.google.network.summary.repository.SummaryRepoImpl;
import com.zaldator.google.network.summary.repository.SummaryRepository;
import com.zaldator.google.network.summary.repository.mysecure.MySecureDataSource;
import com.zaldator.google.network.summary.repository.mysecure.MySecureRepoImpl;
import com.zaldator.google.network.summary.repository.mysecure.MySecureRepository;
import com.zaldator.google.network.trackingApi.RemoteTrackingApiDataSource;
import com.zaldator.google.network.trackingApi.TrackingApiQualifier;
import com.zaldator.google.network.trackingApi.TrackingApiRepoImpl;
import com.zaldator.google.network.trackingApi.TrackingApiRepository;
import com.zaldator.google.network.videocalls.IMySecureComProvider;
import com.zaldator.google.network.videocalls.MySecureComAPI;
import com.zaldator.google.network.videocalls.MySecureComClientQualifier;
import com.zaldator.google.network.videocalls.MySecureComHttpClientFactory;
import com.zaldator.google.network.videocalls.MySecureComProviderImp;
import com.zaldator.google.network.videocalls.MySecureComQualifier;
import com.zaldator.google.prefs.IPrefs;
import com.zaldator.google.prefs.Prefs;
import com.zaldator.google.service.JAWorkerFactory;
import com.zaldator.google.util.DateAdapter;
import com.zaldator.google.util.auth.AccessTokenProviderImp;
import com.zaldator.google.util.auth.IAccessTokenProvider;
import com.zaldator.google.util.auth.ITokenCredentialsConverter;
import com.zaldator.google.util.auth.ITokenCredentialsStorage;
import com.zaldator.google.util.auth.TokenCredentialsConverterImp;
import com.zaldator.google.util.auth.TokenCredentialsPrefsStorageImp;
import com.zaldator.google.view.bonus.data.BonusCurrencyRepo;
import com.zaldator.google.view.bonus.data.BonusCurrencyRepoImpl;
import com.zaldator.google.view.bonus.domain.BonusCurrencyApi;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import dagger.Provides;

import java.util.Date;

import javax.inject.Singleton;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;

// Dagger module that provides the app-wide dependencies (network clients, repositories, managers)
@dagger.Module
public class AppModule {

    /**
     * Application-level context handed out by providesContext(); every host name and the API key
     * are read from string resources through it.
     */
    private final Context context;
    Application mApplication;

    /**
     * Dagger cannot create a module that has constructor arguments, so an instance built with the
     * Application must be passed to the component builder.
     */
    public AppModule(Application application) {
        context = application.getApplicationContext();
        mApplication = application;
    }

    @Provides
    @Singleton
    Application providesApplication() {
        return mApplication;
    }

    @Provides
    @Singleton
    Context providesContext() {
        return context;
    }

    /**
     * Preferences store shared by most bindings below, including the token storage, so all of them
     * read and write the same single instance.
     */
    @Provides
    @Singleton
    IPrefs providesPrefs(Context context) {
        return new Prefs(context);
    }

    @Provides
    @Singleton
    LogsInterceptor providesLogsInterceptor(@ApiLogsQualifier Retrofit apiLogsRetrofitClient, IPrefs prefs) {
        LogsInterceptor logsInterceptor = new LogsInterceptor(apiLogsRetrofitClient.create(LogsApi.class), prefs);
        LogsInterceptor.Companion.initialize(logsInterceptor);
        return logsInterceptor;
    }

    /**
     * Application interceptors run in the order they are added, so the log interceptor sees each
     * request after the factory's own interceptors have changed it. newBuilder() derives a copy
     * that shares the base client's connection pool and dispatcher. This unqualified client backs
     * the main, jate, chatbot and bonus-currency traffic.
     */
    @Provides
    @Singleton
    OkHttpClient providesOkHttpClient(Context context,
                                      IAccessTokenProvider accessTokenProvider,
                                      LogsInterceptor logsInterceptor) {
        return HttpClientFactory.getUnsafeOkHttpClient(context.getString(R.string.api_key), accessTokenProvider)
                .newBuilder()
                .addInterceptor(logsInterceptor)
                .build();
    }

    /**
     * Same construction as the main client, but without the access token provider; only the guest
     * Retrofit uses it, so guest calls reach the main host without the token step.
     */
    @GuestClientQualifier
    @Provides
    @Singleton
    OkHttpClient providesOkHttpGuestClient(Context context,
                                           LogsInterceptor logsInterceptor) {
        return GuestHttpClientFactory.getUnsafeOkHttpClient(context.getString(R.string.api_key))
                .newBuilder()
                .addInterceptor(logsInterceptor)
                .build();
    }

    /**
     * Revizely client with the log interceptor appended, used only by the Revizely Retrofit.
     */
    @RevizelyClientQualifier
    @Provides
    @Singleton
    OkHttpClient providesRevizelyOkHttpClient(Context context,
                                              LogsInterceptor logsInterceptor) {
        return RevizelyHttpClientFactory.getOkHttpClient(context)
                .newBuilder()
                .addInterceptor(logsInterceptor)
                .build();
    }

    /**
     * Returned as the factory builds it, with no log interceptor appended. Besides the video-calls
     * Retrofit, the tracking API Retrofit also uses this client.
     */
    @MySecureComClientQualifier
    @Provides
    @Singleton
    OkHttpClient providesVideoCallsOkHttpClient(Context context) {
        return MySecureComHttpClientFactory.getOkHttpClient(context);
    }

    /**
     * The SSO client is part of the token chain behind IAccessTokenProvider. It must never depend
     * on the unqualified OkHttpClient, or Dagger would report a cycle.
     */
    @ZaldaTorSsoClientQualifier
    @Provides
    @Singleton
    OkHttpClient providesZaldaTorSsoOkHttpClient(Context context,
                                                   LogsInterceptor logsInterceptor) {
        return ZaldaTorSsoHttpClientFactory.getOkHttpClient(context)
                .newBuilder()
                .addInterceptor(logsInterceptor)
                .build();
    }

    /**
     * Moshi checks adapters in the order they were added, so DateAdapter handles Date fields
     * before KotlinJsonAdapterFactory can claim them. nullSafe() turns a JSON null into a null
     * Date without calling DateAdapter. HttpUrl.parse returns null for a malformed host string,
     * and baseUrl then throws, so a bad resource fails the first time this is injected. Retrofit
     * also rejects a base URL whose path does not end in '/'.
     */
    @Provides
    @Singleton
    Retrofit providesRetrofit(Context context, OkHttpClient okHttpClient) {
        final Moshi moshi = new Moshi.Builder()
                .add(Date.class, new DateAdapter().nullSafe())
                .add(new KotlinJsonAdapterFactory())
                .build();
        return new Retrofit.Builder()
                .baseUrl(HttpUrl.parse(context.getString(R.string.host_name)))
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .client(okHttpClient)
                .build();
    }

    /**
     * Same Moshi setup and same unqualified client as the main Retrofit; only the host resource
     * differs.
     */
    @JateQualifier
    @Provides
    @Singleton
    Retrofit providesJateRetrofit(Context context, OkHttpClient okHttpClient) {
        final Moshi moshi = new Moshi.Builder()
                .add(Date.class, new DateAdapter().nullSafe())
                .add(new KotlinJsonAdapterFactory())
                .build();
        return new Retrofit.Builder()
                .baseUrl(HttpUrl.parse(context.getString(R.string.jate_host_name)))
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .client(okHttpClient)
                .build();
    }

    /**
     * Lenient Gson accepts loosely formed JSON, such as unquoted names or single-quoted strings,
     * that strict parsing would reject. This Retrofit shares the main client and its interceptors.
     */
    @ChatBotQualifier
    @Provides
    @Singleton
    Retrofit providesChatBotRetrofit(Context context, OkHttpClient okHttpClient) {
        Gson gson = new GsonBuilder().setLenient().create();
        return new Retrofit.Builder()
                .baseUrl(HttpUrl.parse(context.getString(R.string.chatBot_host_name)))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)
                .build();
    }

    /**
     * The data source receives the IO dispatcher together with the API, and the repository below
     * wraps this single data source.
     */
    @Provides
    @Singleton
    ChatBotRemoteDataSource providesChatRemoteData(@ChatBotQualifier Retrofit retrofit) {
        return (new ChatBotRemoteDataSource(retrofit.create(ChatBotAPI.class), Dispatchers.getIO()));
    }

    @Provides
    @Singleton
    ChatBotRepository providesChatBotRepository(ChatBotRemoteDataSource chatBotRemoteDataSource) {
        return (new ChatBotRepository(chatBotRemoteDataSource));
    }

    /**
     * Central network provider that most managers depend on. It gets both the main API and the
     * logs API, each created from its own Retrofit.
     */
    @Provides
    @Singleton
    INetworkProvider providesNetworkProvider(Retrofit retrofit,
                                             @ApiLogsQualifier Retrofit apiLogsRetrofitClient,
                                             Context context
    ) {
        return new NetworkProviderImp(retrofit.create(JAPI.class), apiLogsRetrofitClient.create(LogsApi.class), context);
    }

    /**
     * Same shape as the main provider, but the API is created from the jate-host Retrofit.
     */
    @Provides
    @Singleton
    IJateNetworkProvider providesJateNetworkProvider(@JateQualifier Retrofit retrofit,
                                                     @ApiLogsQualifier Retrofit apiLogsRetrofitClient,
                                                     Context context
    ) {
        return new JateNetworkProviderImp(retrofit.create(JateAPI.class), apiLogsRetrofitClient.create(LogsApi.class), context);
    }

    @Provides
    @Singleton
    IExpertManager providesExpertManager(INetworkProvider networkProvider) {
        return new ExpertManager(networkProvider);
    }

    @Provides
    @Singleton
    SendRatingRepoImpl providesSendRatingRepo(INetworkProvider networkProvider, IPrefs prefs) {
        return new SendRatingRepoImpl(networkProvider, prefs);
    }

    @Provides
    @Singleton
    ExperimentAssignedChecker providesExperimentAssignedChecker(IPrefs prefs) {
        return new ExperimentAssignedChecker(prefs);
    }

    @Provides
    @Singleton
    IGTMManager providesGTMManager() {
        return new GTMManager();
    }

    /**
     * Only the Kotlin reflection factory is registered here; unlike the main host, no DateAdapter
     * is added.
     */
    @RevizelyQualifier
    @Provides
    @Singleton
    Retrofit providesRevizelyRetrofit(Context context,
                                      @RevizelyClientQualifier OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(HttpUrl.parse(context.getString(R.string.revizely_host_name)))
                .client(client)
                .addConverterFactory(MoshiConverterFactory.create(new Moshi.Builder()
                        .add(new KotlinJsonAdapterFactory())
                        .build()))
                .build();
    }

    /**
     * The String overload of baseUrl parses the URL itself and throws IllegalArgumentException on
     * a malformed value, rather than receiving null from HttpUrl.parse.
     */
    @MySecureComQualifier
    @Provides
    @Singleton
    Retrofit providesVideoCallsRetrofit(Context context,
                                        @MySecureComClientQualifier OkHttpClient client) {
        Gson gson = new GsonBuilder().setLenient().create();
        return new Retrofit.Builder()
                .baseUrl(context.getString(R.string.video_calls_service_host_name))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    /**
     * Uses the video-calls client, so tracking requests carry whatever that factory configured and
     * get no log interceptor.
     */
    @TrackingApiQualifier
    @Provides
    @Singleton
    Retrofit providesTrackingApiRetrofit(Context context,
                                        @MySecureComClientQualifier OkHttpClient client) {
        Gson gson = new GsonBuilder().setLenient().create();
        return new Retrofit.Builder()
                .baseUrl(context.getString(R.string.tracking_api_host_name))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    /**
     * LogsModelItemAdapter is registered before the Kotlin factory, so it takes precedence for the
     * types it handles.
     */
    @ApiLogsQualifier
    @Provides
    @Singleton
    Retrofit providesApiLogsRetrofit(Context context) {
        final Moshi moshi = new Moshi.Builder()
                .add(new LogsModelItemAdapter())
                .add(new KotlinJsonAdapterFactory())
                .build();
        return new Retrofit.Builder()
                .baseUrl(HttpUrl.parse(context.getString(R.string.logs_host_name)))
                .client(ResponseHandler.Companion.getOkHttpInstance())
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .build();
    }

    /**
     * Moshi with only the Kotlin factory, bound to the SSO client and host; the SSO provider at
     * the head of the token chain is built from it.
     */
    @ZaldaTorSsoQualifier
    @Provides
    @Singleton
    Retrofit providesZaldaTorSsoRetrofit(Context context,
                                           @ZaldaTorSsoClientQualifier OkHttpClient client) {
        final Moshi moshi = new Moshi.Builder()
                .add(new KotlinJsonAdapterFactory())
                .build();
        return new Retrofit.Builder()
                .baseUrl(HttpUrl.parse(context.getString(R.string.zaldator_sso_service_host_name)))
                .client(client)
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .build();
    }

    /**
     * Identical Moshi setup and host to the unqualified Retrofit; only the client differs, and
     * that client has no access token provider.
     */
    @GuestRetrofitProvider
    @Provides
    @Singleton
    Retrofit providesGuestRetrofit(Context context,
                                   @GuestClientQualifier OkHttpClient okHttpClient) {
        final Moshi moshi = new Moshi.Builder()
                .add(Date.class, new DateAdapter().nullSafe())
                .add(new KotlinJsonAdapterFactory())
                .build();
        return new Retrofit.Builder()
                .baseUrl(HttpUrl.parse(context.getString(R.string.host_name)))
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .client(okHttpClient)
                .build();
    }

    @Provides
    @Singleton
    GuestUserRepo provideGuestUserRepo(IPrefs prefs, @GuestRetrofitProvider Retrofit retrofit) {
        return new GuestUserImpl(prefs, retrofit.create(GuestApi.class));
    }

    @Provides
    @Singleton
    IRevizelyProvider providesRevizelyNetworkProvider(@RevizelyQualifier Retrofit retrofit,
                                                      IPrefs prefs) {
        return new RevizelyProviderImp(retrofit.create(RevizelyAPI.class), prefs);
    }

    /**
     * Gathers storage, network, live-update, chatbot-history and experiment dependencies into one
     * shared manager; the arguments go in the same order as the constructor's parameters.
     */
    @Provides
    @Singleton
    QuestionsManager providesQuestionManager(IPrefs prefs,
                                             INetworkProvider networkProvider,
                                             QuestionPageRepo questionPageRepo,
                                             MessagesRepo messagesRepo,
                                             QuestionsRepo questionsRepo,
                                             LightstreamerManager lightstreamerManager,
                                             LightstreamerSubscriptionService lightstreamerSubscriptionService,
                                             PearlChatBotMessagesRepo pearlChatBotMessagesRepo,
                                             ExperimentAssignedChecker experimentAssignedChecker) {
        return new QuestionsManager(prefs, networkProvider, questionPageRepo, messagesRepo, questionsRepo,
                lightstreamerManager, lightstreamerSubscriptionService, pearlChatBotMessagesRepo, experimentAssignedChecker);
    }

    /**
     * An unqualified String binding, so any unqualified String injection point receives the API
     * key.
     */
    @Provides
    @Singleton
    String providesApiKey(Context context) {
        return context.getString(R.string.api_key);
    }

    /**
     * ExperimentManager and StandAloneExperimentController take identical inputs but are separate
     * singletons that share the same provider and prefs instances.
     */
    @Provides
    @Singleton
    ExperimentManager provideExperimentManager(INetworkProvider networkProvider,
                                               IRevizelyProvider revizelyProvider,
                                               IPrefs prefs) {
        return new ExperimentManager(networkProvider, revizelyProvider, prefs);
    }

    @Provides
    @Singleton
    StandAloneExperimentController provideExperimentController(INetworkProvider networkProvider,
                                                               IRevizelyProvider revizelyProvider,
                                                               IPrefs prefs) {
        return new StandAloneExperimentController(networkProvider, revizelyProvider, prefs);
    }

    /**
     * Combines the main network provider with the video-calls provider.
     */
    @Provides
    @Singleton
    InstantAnswersManager providesInstantAnswersManager(
            INetworkProvider networkProvider,
            IPrefs prefs,
            IMySecureComProvider mySecureComProvider
    ) {
        return new InstantAnswersManager(networkProvider, prefs, mySecureComProvider);
    }

    @Provides
    @Singleton
    QuestionsListViewModel providesQuestionsListViewModel(IPrefs prefs,
                                                          PasEventsHelper pasEventsHelper) {
        return new QuestionsListViewModel(prefs, pasEventsHelper);
    }

    @Provides
    @Singleton
    FavoriteExpertViewModel providesFavoriteExpertViewModel(INetworkProvider networkProvider,
                                                            IPrefs prefs,
                                                            IExpertManager expertManager) {
        return new FavoriteExpertViewModel(networkProvider, prefs, expertManager);
    }

    @Provides
    @Singleton
    IMySecureComProvider providesVideoCallsNetworkProvider(
            @MySecureComQualifier Retrofit retrofit, IPrefs prefs
    ) {
        return new MySecureComProviderImp(retrofit.create(MySecureComAPI.class), prefs);
    }

    /**
     * Four bindings create interfaces from the video-calls Retrofit. Each create() call returns
     * its own proxy, but all of them share that Retrofit's host and client.
     */
    @Provides
    @Singleton
    IMobileAppApiRepo providesMobileAppApiRepo(@MySecureComQualifier Retrofit retrofit) {
        return new MobileAppApiRepository(retrofit.create(MySecureComAPI.class));
    }

    @Provides
    @Singleton
    SummaryRepository providesSummaryRepo(@MySecureComQualifier Retrofit retrofit) {
        return new SummaryRepoImpl(retrofit.create(RemoteSummaryDataSource.class));
    }

    /**
     * Uses the unqualified Retrofit, so bonus-currency calls go to the main host through the
     * access-token client.
     */
    @Provides
    @Singleton
    BonusCurrencyRepo provideBonusCurrencyRepo(Retrofit retrofit, Context context) {
        return new BonusCurrencyRepoImpl(retrofit.create(BonusCurrencyApi.class), context);
    }

    @Provides
    @Singleton
    MySecureRepository providesMySecureRepo(@MySecureComQualifier Retrofit retrofit) {
        return new MySecureRepoImpl(retrofit.create(MySecureDataSource.class));
    }

    @Provides
    @Singleton
    TrackingApiRepository providesTrackingApiRepo(@TrackingApiQualifier Retrofit retrofit) {
        return new TrackingApiRepoImpl(retrofit.create(RemoteTrackingApiDataSource.class));
    }

    /**
     * Head of the token chain: both the token converter and the access token provider are built
     * from this provider.
     */
    @Provides
    @Singleton
    IZaldaTorSsoProvider providesZaldaTorSsoProvider(
            @ZaldaTorSsoQualifier Retrofit retrofit, Context context
            ) {
        return new ZaldaTorSsoProviderImp(retrofit.create(ZaldaTorSsoAPI.class), context);
    }

    /**
     * Bound as the plain WorkerFactory type, so injecting WorkerFactory yields a JAWorkerFactory
     * holding the network provider and prefs.
     */
    @Provides
    @Singleton
    WorkerFactory workerFactory(INetworkProvider networkProvider, IPrefs prefs) {
        return new JAWorkerFactory(networkProvider, prefs);
    }

    /**
     * The converter and the access token provider both get this one storage, so they read and
     * write the same stored credentials.
     */
    @Provides
    @Singleton
    ITokenCredentialsStorage providesTokenCredentialsStorage(IPrefs prefs) {
        return new TokenCredentialsPrefsStorageImp(prefs);
    }

    /**
     * CoroutineScope() adds a Job because Dispatchers.Default carries none. A failure in one child
     * therefore cancels the whole scope, and coroutines launched in it afterward are cancelled at
     * once.
     */
    @Provides
    @Singleton
    CoroutineScope providesCoroutineScope() {
        return CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault());
    }

    /**
     * Shares the module-wide coroutine scope, so its coroutines run on Dispatchers.Default.
     */
    @Provides
    @Singleton
    PasEventsHelper providesPasEventsHelper(IPrefs prefs,
                                            PearlChatBotMessagesRepo pasConversationRepo,
                                            CoroutineScope coroutineScope) {
        return new PasEventsHelper(prefs, pasConversationRepo, coroutineScope);
    }

    @Provides
    @Singleton
    ITokenCredentialsConverter providesTokenCredentialsConverter(
            IZaldaTorSsoProvider zaldaTorSsoProvider,
            ITokenCredentialsStorage tokenCredentialsStorage,
            INetworkProvider networkProvider
    ) {
        return new TokenCredentialsConverterImp(
                zaldaTorSsoProvider, tokenCredentialsStorage, networkProvider);
    }

    /**
     * Feeds the unqualified OkHttpClient, which connects the SSO provider and the stored
     * credentials to every main-host request.
     */
    @Provides
    @Singleton
    IAccessTokenProvider providesAccessTokenProvider(
            IZaldaTorSsoProvider zaldaTorSsoProvider,
            ITokenCredentialsStorage tokenCredentialsStorage
    ) {
        return new AccessTokenProviderImp(zaldaTorSsoProvider, tokenCredentialsStorage);
    }
}
