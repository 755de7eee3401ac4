package com.zaldator.google.di;

import androidx.fragment.app.Fragment;
import androidx.work.WorkerFactory;

import com.google.common.collect.ImmutableMap;
import com.zaldator.google.JAplication;
import com.zaldator.google.JAplication_MembersInjector;
import com.zaldator.google.activity.LoginActivity;
import com.zaldator.google.activity.MainActivity;
import com.zaldator.google.domain.gtm.IGTMManager;
import com.zaldator.google.fragment.expert.ExpertProfileFragment;
import com.zaldator.google.fragment.favoriteExpert.FavoriteExpertAskQuestionFragment;
import com.zaldator.google.fragment.favoriteExpert.FavoriteExpertListFragment;
import com.zaldator.google.fragment.main.MainFragment;
import com.zaldator.google.fragment.main.ask_question.AskQuestionFragment;
import com.zaldator.google.fragment.main.ask_question.ChooseCategoryFragment;
import com.zaldator.google.fragment.main.chatbot.ChatBotFragment;
import com.zaldator.google.fragment.main.chatbot.data.MobileConfigViewModel;
import com.zaldator.google.fragment.main.chatbot.initialScreen.InitialChatBotScreenFragment;
import com.zaldator.google.fragment.main.home.HomeFragment;
import com.zaldator.google.fragment.main.home.dynamicStatus.VideoPlayerFragment;
import com.zaldator.google.fragment.main.home.survey.SurveyBottomSheetFragment;
import com.zaldator.google.fragment.main.inbox.QuestionListFragment;
import com.zaldator.google.fragment.main.phonecalls.ConnectionTypeFragment;
import com.zaldator.google.fragment.main.settings.EditEmailFragment;
import com.zaldator.google.fragment.main.settings.EditPasswordFragment;
import com.zaldator.google.fragment.main.settings.EditPhoneNumberFragment;
import com.zaldator.google.fragment.main.settings.EditProfileFragment;
import com.zaldator.google.fragment.main.settings.SettingsFragment;
import com.zaldator.google.fragment.main.settings.manageMembership.ManageMembershipFragment;
import com.zaldator.google.fragment.onboarding.OnboardingContentFragment;
import com.zaldator.google.fragment.onboarding.OnboardingMainFragment;
import com.zaldator.google.fragment.onboarding.OnboardingNotificationScreen;
import com.zaldator.google.fragment.qna.AddToFavoriteDialogFragment;
import com.zaldator.google.fragment.qna.QnaChatFragment;
import com.zaldator.google.fragment.qna.VideoCallFragment;
import com.zaldator.google.fragment.relatedQuestions.RelatedQuestionsChatFragment;
import com.zaldator.google.fragment.relatedQuestions.RelatedQuestionsFragment;
import com.zaldator.google.fragment.secondOpinion.SecondOpinionFragment;
import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.network.guest.GuestUserRepo;
import com.zaldator.google.network.mobileAppApi.IMobileAppApiRepo;
import com.zaldator.google.network.revizely.StandAloneExperimentController;
import com.zaldator.google.network.trackingApi.TrackingApiRepository;
import com.zaldator.google.prefs.IPrefs;
import com.zaldator.google.service.JAFirebaseMessagingService;
import com.zaldator.google.util.phonenumberkit.ChooseCountryCodeFragment;
import com.zaldator.google.util.updateapp.UpdateDialogFragment;
import com.zaldator.google.view.WhatsNewFragment;
import com.zaldator.google.view.bonus.BonusFragment;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;

import java.util.Map;

import javax.inject.Provider;

/**
 * Root component. Its provider fields are shared by every MainActivitySubcomponentImpl, which
 * reaches them through the outer instance.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Fields are not final because they are assigned after construction, and any use before that
   * sees null.
   */
  private Provider<IPrefs> providesPrefsProvider;

  private Provider<INetworkProvider> providesNetworkProvider;

  private Provider<IGTMManager> providesGTMManagerProvider;

  private Provider<TrackingApiRepository> providesTrackingApiRepoProvider;

  private Provider<WorkerFactory> workerFactoryProvider;

  /**
   * These three builder providers are also keys in the fragment injector map. A new activity or
   * service needs an entry both here and there.
   */
  private Provider<LoginActivityModule_ContributeLoginActivity.LoginActivitySubcomponent.Builder> loginActivitySubcomponentBuilderProvider;

  private Provider<MainActivityModule_ContributeMainActivity.MainActivitySubcomponent.Builder> mainActivitySubcomponentBuilderProvider;

  private Provider<ServiceModule_ContributeJAFirebaseMessagingService.JAFirebaseMessagingServiceSubcomponent.Builder> jAFirebaseMessagingServiceSubcomponentBuilderProvider;

  private Provider<IMobileAppApiRepo> providesMobileAppApiRepoProvider;

  private Provider<StandAloneExperimentController> provideExperimentControllerProvider;

  private Provider<GuestUserRepo> provideGuestUserRepoProvider;

  @Override
  public void inject(JAplication peerApplication) {
    injectJAplication(peerApplication);
  }

  /**
   * Reads every provider field of the outer component, so they must all be assigned before inject
   * runs. A field still null here fails with NullPointerException. Returns the same instance it
   * was given.
   */
  private JAplication injectJAplication(JAplication instance) {
    // Activities and services get their injectors from these two dispatchers. Their bindings are
    // the same builder providers that the fragment map below also lists.
    JAplication_MembersInjector.injectDispatchingAndroidInjector(instance, getDispatchingAndroidInjectorOfActivity());
    JAplication_MembersInjector.injectServiceInjector(instance, getDispatchingAndroidInjectorOfService());
    JAplication_MembersInjector.injectPrefs(instance, providesPrefsProvider.get());
    JAplication_MembersInjector.injectNetworkProvider(instance, providesNetworkProvider.get());
    JAplication_MembersInjector.injectGtmManager(instance, providesGTMManagerProvider.get());
    JAplication_MembersInjector.injectTrackingApiRepository(instance, providesTrackingApiRepoProvider.get());
    JAplication_MembersInjector.injectWorkerFactory(instance, workerFactoryProvider.get());
    return instance;
  }

  /**
   * Inner, not static, so it can read the outer component's providers through
   * DaggerAppComponent.this. One instance is created per MainActivity, seeded with that activity.
   */
  private final class MainActivitySubcomponentImpl implements MainActivityModule_ContributeMainActivity.MainActivitySubcomponent {
    /**
     * One builder provider per fragment class in the map below. Adding a fragment means adding a
     * field, setting it up in initialize, and adding a map entry.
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
     * initialize must assign every builder provider before the fragment injector is built.
     * Otherwise the map below would hold null values.
     */
    private MainActivitySubcomponentImpl(MainActivity seedInstanceArg) {
      initialize(seedInstanceArg);

    }

    /**
     * Returns a new view model on every call and does not cache it. Whether the four dependencies
     * are shared instances depends on their providers, not on this method.
     */
    private MobileConfigViewModel getMobileConfigViewModel() {
      return new MobileConfigViewModel(providesPrefsProvider.get(), provideExperimentControllerProvider.get(), providesMobileAppApiRepoProvider.get(), provideGuestUserRepoProvider.get());
    }

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfFactoryOf(
        ) {
      // Entries must be unique: Guava's ImmutableMap.Builder.build() throws
      // IllegalArgumentException on a duplicate key, so a class registered twice fails here
      // instead of one binding replacing the other. The expected size of 35 is only a capacity
      // hint, equal to the current count of 3 entries from the outer component plus 32 fragment
      // entries. A new entry works without changing it, but keep it in step.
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
     * Builds a new injector, and with it a new map, on every call. Nothing is cached between
     * calls.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      // The second map holds string-keyed bindings and is always empty here, so lookups rely only
      // on the class keys above. A fragment whose class has no entry is not injected, and the
      // dispatching injector throws instead.
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
    }

  }
}
