package com.zaldator.google.di;

import com.zaldator.google.db.messages.MessagesRepo;
import com.zaldator.google.db.pearlAiConversation.PearlChatBotMessagesRepo;
import com.zaldator.google.db.question.QuestionsRepo;
import com.zaldator.google.db.trustscore.TrustScoreDbRepo;
import com.zaldator.google.domain.experts.IExpertManager;
import com.zaldator.google.domain.gtm.IGTMManager;
import com.zaldator.google.domain.instantanswer.InstantAnswersManager;
import com.zaldator.google.domain.questions.QuestionsManager;
import com.zaldator.google.fragment.favoriteExpert.FavoriteExpertAskQuestionFragment;
import com.zaldator.google.fragment.favoriteExpert.FavoriteExpertAskQuestionFragment_MembersInjector;
import com.zaldator.google.fragment.favoriteExpert.FavoriteExpertListFragment;
import com.zaldator.google.fragment.favoriteExpert.FavoriteExpertListFragment_MembersInjector;
import com.zaldator.google.fragment.favoriteExpert.FavoriteExpertViewModel;
import com.zaldator.google.fragment.main.MainFragment;
import com.zaldator.google.fragment.main.MainFragment_MembersInjector;
import com.zaldator.google.fragment.main.chatbot.initialScreen.InitialChatBotScreenFragment;
import com.zaldator.google.fragment.main.chatbot.initialScreen.InitialChatBotScreenFragment_MembersInjector;
import com.zaldator.google.fragment.main.home.HomeFragment;
import com.zaldator.google.fragment.main.home.HomeFragment_MembersInjector;
import com.zaldator.google.fragment.main.inbox.QuestionsListViewModel;
import com.zaldator.google.fragment.main.settings.manageMembership.ManageMembershipFragment;
import com.zaldator.google.fragment.main.settings.manageMembership.ManageMembershipFragment_MembersInjector;
import com.zaldator.google.fragment.onboarding.OnboardingNotificationScreen;
import com.zaldator.google.fragment.onboarding.OnboardingNotificationScreen_MembersInjector;
import com.zaldator.google.fragment.qna.QnaChatFragment;
import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.network.lightStreamer.LightstreamerSubscriptionService;
import com.zaldator.google.network.revizely.IRevizelyProvider;
import com.zaldator.google.network.summary.repository.SummaryRepository;
import com.zaldator.google.network.videocalls.IMySecureComProvider;
import com.zaldator.google.prefs.IPrefs;
import com.zaldator.google.util.updateapp.UpdateDialogFragment;
import com.zaldator.google.util.updateapp.UpdateDialogFragment_MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds one Provider per binding. The nested fragment subcomponents read these fields directly, so
 * each one must be assigned before any fragment is injected. Calling get() on an unassigned field
 * throws NullPointerException.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<LightstreamerSubscriptionService> provideLightstreamerSubscriptionServiceProvider;
  private Provider<MessagesRepo> provideMessageRepoProvider;
  private Provider<PearlChatBotMessagesRepo> providePearlChatBotMessagesRepoProvider;
  private Provider<QuestionsRepo> provideQuestionRepoProvider;
  private Provider<TrustScoreDbRepo> provideTrustScoreRepoProvider;
  private Provider<IExpertManager> providesExpertManagerProvider;
  private Provider<FavoriteExpertViewModel> providesFavoriteExpertViewModelProvider;
  private Provider<IGTMManager> providesGTMManagerProvider;
  private Provider<InstantAnswersManager> providesInstantAnswersManagerProvider;
  private Provider<INetworkProvider> providesNetworkProvider;
  private Provider<IPrefs> providesPrefsProvider;
  private Provider<QuestionsManager> providesQuestionManagerProvider;
  private Provider<QuestionsListViewModel> providesQuestionsListViewModelProvider;
  private Provider<IRevizelyProvider> providesRevizelyNetworkProvider;
  private Provider<SummaryRepository> providesSummaryRepoProvider;
  private Provider<IMySecureComProvider> providesVideoCallsNetworkProvider;
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  /**
   * Activity-level subcomponent. Each fragment type has a Builder, which takes the fragment as its
   * seed, and an Impl, whose inject fills that fragment's members from the outer providers.
   */
  private final class MainActivitySubcomponentImpl implements MainActivityModule_ContributeMainActivity.MainActivitySubcomponent {
    private final class HomeFragmentSubcomponentBuilder extends FragmentBuildersModule_ContributeHomeFragment.HomeFragmentSubcomponent.Builder {
      private HomeFragment seedInstance;

      @Override
      public void seedInstance(HomeFragment instance) {
        // A null fragment is rejected here with NullPointerException. A null seed therefore never
        // reaches build().
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public FragmentBuildersModule_ContributeHomeFragment.HomeFragmentSubcomponent build() {
        // Throws IllegalStateException if seedInstance was never called. Calling seedInstance
        // twice before build keeps only the last fragment.
        Preconditions.checkBuilderRequirement(seedInstance, HomeFragment.class);
        return new HomeFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class HomeFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeHomeFragment.HomeFragmentSubcomponent {
      /**
       * The seed is checked by the builder but not stored. inject takes the fragment to fill as
       * its own argument.
       */
      private HomeFragmentSubcomponentImpl(HomeFragment seedInstance) {
      }

      @Override
      public void inject(HomeFragment arg0) {
        injectHomeFragment(arg0);
      }

      /**
       * Every call asks each provider again. Whether two HomeFragment instances share a repository
       * or manager depends on how that binding is scoped, not on this method.
       */
      private HomeFragment injectHomeFragment(HomeFragment instance) {
        HomeFragment_MembersInjector.injectQuestionsRepo(instance, provideQuestionRepoProvider.get());
        HomeFragment_MembersInjector.injectPrefs(instance, providesPrefsProvider.get());
        HomeFragment_MembersInjector.injectNetworkProvider(instance, providesNetworkProvider.get());
        HomeFragment_MembersInjector.injectExpertManager(instance, providesExpertManagerProvider.get());
        HomeFragment_MembersInjector.injectQuestionsManager(instance, providesQuestionManagerProvider.get());
        HomeFragment_MembersInjector.injectLsSubscriptionService(instance, provideLightstreamerSubscriptionServiceProvider.get());
        HomeFragment_MembersInjector.injectInstantAnswersManager(instance, providesInstantAnswersManagerProvider.get());
        // This view model and the one on the next line come from methods on the outer
        // DaggerAppComponent, not from a Provider field. Changing how they are built means
        // changing those methods.
        HomeFragment_MembersInjector.injectMainActivityViewModel(instance, DaggerAppComponent.this.getMainActivityViewModel());
        HomeFragment_MembersInjector.injectHomeViewModel(instance, DaggerAppComponent.this.getHomeViewModel());
        // The IMySecureComProvider value comes from the field named
        // providesVideoCallsNetworkProvider. The field name and the injected member name differ.
        HomeFragment_MembersInjector.injectMySecureComProvider(instance, providesVideoCallsNetworkProvider.get());
        HomeFragment_MembersInjector.injectQuestionsListViewModel(instance, providesQuestionsListViewModelProvider.get());
        HomeFragment_MembersInjector.injectSummaryRepository(instance, providesSummaryRepoProvider.get());
        HomeFragment_MembersInjector.injectTrustScoreDbRepo(instance, provideTrustScoreRepoProvider.get());
        // Only the members listed in this method are set. Any other field on HomeFragment keeps
        // its default value after inject.
        HomeFragment_MembersInjector.injectPearlChatBotMessagesRepo(instance, providePearlChatBotMessagesRepoProvider.get());
        return instance;
      }
    }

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

    private final class MainFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeMainFragment.MainFragmentSubcomponent {
      private MainFragmentSubcomponentImpl(MainFragment seedInstance) {
      }

      @Override
      public void inject(MainFragment arg0) {
        injectMainFragment(arg0);
      }

      /**
       * MainFragment is the only fragment here that receives MessagesRepo and the Revizely
       * provider. Adding a binding to the fragment also needs a matching call in this method.
       */
      private MainFragment injectMainFragment(MainFragment instance) {
        MainFragment_MembersInjector.injectPrefs(instance, providesPrefsProvider.get());
        MainFragment_MembersInjector.injectNetworkProvider(instance, providesNetworkProvider.get());
        MainFragment_MembersInjector.injectMessagesRepo(instance, provideMessageRepoProvider.get());
        MainFragment_MembersInjector.injectMainActivityViewModel(instance, DaggerAppComponent.this.getMainActivityViewModel());
        MainFragment_MembersInjector.injectQuestionsManager(instance, providesQuestionManagerProvider.get());
        MainFragment_MembersInjector.injectLsSubscriptionService(instance, provideLightstreamerSubscriptionServiceProvider.get());
        MainFragment_MembersInjector.injectPearlChatBotMessagesRepo(instance, providePearlChatBotMessagesRepoProvider.get());
        // The IRevizelyProvider value is read from providesRevizelyNetworkProvider.
        MainFragment_MembersInjector.injectRevizelyProvider(instance, providesRevizelyNetworkProvider.get());
        return instance;
      }
    }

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

    private final class InitialChatBotScreenFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeInitialChatBotScreenFragment.InitialChatBotScreenFragmentSubcomponent {
      private InitialChatBotScreenFragmentSubcomponentImpl(InitialChatBotScreenFragment seedInstance) {
      }

      @Override
      public void inject(InitialChatBotScreenFragment arg0) {
        injectInitialChatBotScreenFragment(arg0);
      }

      private InitialChatBotScreenFragment injectInitialChatBotScreenFragment(
          InitialChatBotScreenFragment instance) {
        // This fragment receives the ViewModelFactory and, on the line after the next, a view
        // model taken straight from the activity subcomponent.
        InitialChatBotScreenFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        InitialChatBotScreenFragment_MembersInjector.injectPrefs(instance, providesPrefsProvider.get());
        // Unlike the outer Provider fields, this view model comes from the enclosing
        // MainActivitySubcomponentImpl. Fragments injected through the same activity subcomponent
        // obtain it from the same source.
        InitialChatBotScreenFragment_MembersInjector.injectMobileConfigViewModel(instance, MainActivitySubcomponentImpl.this.getMobileConfigViewModel());
        InitialChatBotScreenFragment_MembersInjector.injectNetworkProvider(instance, providesNetworkProvider.get());
        InitialChatBotScreenFragment_MembersInjector.injectExpertManager(instance, providesExpertManagerProvider.get());
        InitialChatBotScreenFragment_MembersInjector.injectQuestionsManager(instance, providesQuestionManagerProvider.get());
        return instance;
      }
    }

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

    private final class ManageMembershipFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeManageMembershipFragment.ManageMembershipFragmentSubcomponent {
      private ManageMembershipFragmentSubcomponentImpl(ManageMembershipFragment seedInstance) {
      }

      @Override
      public void inject(ManageMembershipFragment arg0) {
        injectManageMembershipFragment(arg0);
      }

      private ManageMembershipFragment injectManageMembershipFragment(
          ManageMembershipFragment instance) {
        // Only preferences and the network provider are set. Every other field on
        // ManageMembershipFragment keeps its default value after inject.
        ManageMembershipFragment_MembersInjector.injectPrefs(instance, providesPrefsProvider.get());
        ManageMembershipFragment_MembersInjector.injectNetworkProvider(instance, providesNetworkProvider.get());
        return instance;
      }
    }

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

    private final class FavoriteExpertListFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeFavoriteExpertListFragment.FavoriteExpertListFragmentSubcomponent {
      private FavoriteExpertListFragmentSubcomponentImpl(FavoriteExpertListFragment seedInstance) {
      }

      @Override
      public void inject(FavoriteExpertListFragment arg0) {
        injectFavoriteExpertListFragment(arg0);
      }

      private FavoriteExpertListFragment injectFavoriteExpertListFragment(
          FavoriteExpertListFragment instance) {
        FavoriteExpertListFragment_MembersInjector.injectPrefs(instance, providesPrefsProvider.get());
        FavoriteExpertListFragment_MembersInjector.injectNetworkProvider(instance, providesNetworkProvider.get());
        FavoriteExpertListFragment_MembersInjector.injectExpertManager(instance, providesExpertManagerProvider.get());
        // The FavoriteExpertViewModel comes from an outer Provider field, not from the activity
        // subcomponent. Its sharing therefore follows that provider, not the activity.
        FavoriteExpertListFragment_MembersInjector.injectFavoriteExpertViewModel(instance, providesFavoriteExpertViewModelProvider.get());
        return instance;
      }
    }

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

    private final class FavoriteExpertAskQuestionFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeFavoriteExpertAskQuestionFragment.FavoriteExpertAskQuestionFragmentSubcomponent {
      private FavoriteExpertAskQuestionFragmentSubcomponentImpl(
          FavoriteExpertAskQuestionFragment seedInstance) {
      }

      @Override
      public void inject(FavoriteExpertAskQuestionFragment arg0) {
        injectFavoriteExpertAskQuestionFragment(arg0);
      }

      private FavoriteExpertAskQuestionFragment injectFavoriteExpertAskQuestionFragment(
          FavoriteExpertAskQuestionFragment instance) {
        FavoriteExpertAskQuestionFragment_MembersInjector.injectPrefs(instance, providesPrefsProvider.get());
        FavoriteExpertAskQuestionFragment_MembersInjector.injectNetworkProvider(instance, providesNetworkProvider.get());
        FavoriteExpertAskQuestionFragment_MembersInjector.injectExpertManager(instance, providesExpertManagerProvider.get());
        // Among the fragments in this class, only this one receives the GTM manager.
        FavoriteExpertAskQuestionFragment_MembersInjector.injectGtmManager(instance, providesGTMManagerProvider.get());
        return instance;
      }
    }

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

    private final class FBM_CUDF_UpdateDialogFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeUpdateDialogFragment.UpdateDialogFragmentSubcomponent {
      private FBM_CUDF_UpdateDialogFragmentSubcomponentImpl(UpdateDialogFragment seedInstance) {
      }

      @Override
      public void inject(UpdateDialogFragment arg0) {
        injectUpdateDialogFragment(arg0);
      }

      private UpdateDialogFragment injectUpdateDialogFragment(UpdateDialogFragment instance) {
        // The only member set here is the config view model from the activity subcomponent. This
        // dialog is therefore filled entirely from MainActivitySubcomponentImpl and uses none of
        // the outer Provider fields.
        UpdateDialogFragment_MembersInjector.injectMobileConfigViewModel(instance, MainActivitySubcomponentImpl.this.getMobileConfigViewModel());
        return instance;
      }
    }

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

    private final class FBM_CONS_OnboardingNotificationScreenSubcomponentImpl implements FragmentBuildersModule_ContributeOnboardingNotificationScreen.OnboardingNotificationScreenSubcomponent {
      private FBM_CONS_OnboardingNotificationScreenSubcomponentImpl(
          OnboardingNotificationScreen seedInstance) {
      }

      @Override
      public void inject(OnboardingNotificationScreen arg0) {
        injectOnboardingNotificationScreen(arg0);
      }

      private OnboardingNotificationScreen injectOnboardingNotificationScreen(
          OnboardingNotificationScreen instance) {
        // Here the network provider is set before preferences, the reverse of the other fragments.
        // The calls only assign fields, so the order has no effect on the result.
        OnboardingNotificationScreen_MembersInjector.injectNetworkProvider(instance, providesNetworkProvider.get());
        OnboardingNotificationScreen_MembersInjector.injectPrefs(instance, providesPrefsProvider.get());
        return instance;
      }
    }
  }
}
