package com.zaldator.google.di;

import androidx.fragment.app.Fragment;

import com.google.common.collect.ImmutableMap;
import com.zaldator.google.activity.LoginActivity;
import com.zaldator.google.activity.MainActivity;
import com.zaldator.google.domain.experts.IExpertManager;
import com.zaldator.google.domain.gtm.IGTMManager;
import com.zaldator.google.domain.questions.QuestionsManager;
import com.zaldator.google.fragment.login.ForgotPasswordFragment;
import com.zaldator.google.fragment.login.LoginCheckMagicLink;
import com.zaldator.google.fragment.login.LoginZaldaTorFragment;
import com.zaldator.google.fragment.login.LoginWithPhoneNumber;
import com.zaldator.google.fragment.login.SipCcFragment;
import com.zaldator.google.fragment.login.SipLoginFragment;
import com.zaldator.google.fragment.login.firstlaunch.FirstLaunchFragment;
import com.zaldator.google.fragment.login.signup.SignUpEmailFragment;
import com.zaldator.google.fragment.login.signup.askquestion.SignUpAskQuestionFragment;
import com.zaldator.google.fragment.login.signup.experts.SignUpExpertsSlidesFragment;
import com.zaldator.google.fragment.main.ask_question.AskQuestionFragment;
import com.zaldator.google.fragment.main.ask_question.AskQuestionFragment_MembersInjector;
import com.zaldator.google.fragment.main.chatbot.data.MobileConfigViewModel;
import com.zaldator.google.fragment.onboarding.OnboardingContentFragment;
import com.zaldator.google.fragment.onboarding.OnboardingMainFragment;
import com.zaldator.google.fragment.onboarding.OnboardingNotificationScreen;
import com.zaldator.google.fragment.qna.AddToFavoriteDialogFragment;
import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.network.guest.GuestUserRepo;
import com.zaldator.google.network.jate.IJateNetworkProvider;
import com.zaldator.google.network.mobileAppApi.IMobileAppApiRepo;
import com.zaldator.google.network.revizely.StandAloneExperimentController;
import com.zaldator.google.network.videocalls.IMySecureComProvider;
import com.zaldator.google.prefs.IPrefs;
import com.zaldator.google.service.JAFirebaseMessagingService;
import com.zaldator.google.util.phonenumberkit.ChooseCountryCodeFragment;
import com.zaldator.google.util.updateapp.UpdateDialogFragment;
import com.zaldator.google.view.bonus.BonusFragment;
import com.zaldator.google.view.bonus.BonusFragment_MembersInjector;
import com.zaldator.google.view.bonus.BonusViewModel;
import com.zaldator.google.view.bonus.data.BonusCurrencyRepo;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

/**
 * Root component that owns the provider fields. The inner subcomponent classes are non-static, so
 * every activity and fragment subcomponent reads these same providers instead of keeping its own
 * copies.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * These three builder providers are the activity- and service-level values placed into the
   * dispatch map inside LoginActivitySubcomponentImpl.
   */
  private Provider<ServiceModule_ContributeJAFirebaseMessagingService.JAFirebaseMessagingServiceSubcomponent.Builder>
      jAFirebaseMessagingServiceSubcomponentBuilderProvider;

  private Provider<LoginActivityModule_ContributeLoginActivity.LoginActivitySubcomponent.Builder>
      loginActivitySubcomponentBuilderProvider;

  private Provider<MainActivityModule_ContributeMainActivity.MainActivitySubcomponent.Builder>
      mainActivitySubcomponentBuilderProvider;

  /**
   * These shared providers supply every member injected by the nested subcomponents. Whether get()
   * returns one shared object or a new one depends on how each provider is built, not on the
   * callers here.
   */
  private Provider<BonusCurrencyRepo> provideBonusCurrencyRepoProvider;

  private Provider<StandAloneExperimentController> provideExperimentControllerProvider;

  private Provider<GuestUserRepo> provideGuestUserRepoProvider;

  private Provider<IExpertManager> providesExpertManagerProvider;

  private Provider<IGTMManager> providesGTMManagerProvider;

  private Provider<IJateNetworkProvider> providesJateNetworkProvider;

  private Provider<IMobileAppApiRepo> providesMobileAppApiRepoProvider;

  private Provider<INetworkProvider> providesNetworkProvider;

  private Provider<IPrefs> providesPrefsProvider;

  private Provider<QuestionsManager> providesQuestionManagerProvider;

  private Provider<IMySecureComProvider> providesVideoCallsNetworkProvider;

  /**
   * Collects the MainActivity the subcomponent is created for. Call seedInstance() exactly once
   * before build().
   */
  private final class MainActivitySubcomponentBuilder
      extends MainActivityModule_ContributeMainActivity.MainActivitySubcomponent.Builder {
    private MainActivity seedInstance;

    @Override
    public void seedInstance(MainActivity arg0) {
      // A null activity fails here with NullPointerException, at seed time rather than later in
      // build().
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public MainActivityModule_ContributeMainActivity.MainActivitySubcomponent build() {
      // Throws IllegalStateException if build() is called before seedInstance(), so a subcomponent
      // can never be created without its MainActivity.
      Preconditions.checkBuilderRequirement(seedInstance, MainActivity.class);
      return new MainActivitySubcomponentImpl(seedInstance);
    }
  }

  /**
   * Per-MainActivity subcomponent. Its nested builders create one fragment subcomponent per
   * injected fragment instance.
   */
  private final class MainActivitySubcomponentImpl
      implements MainActivityModule_ContributeMainActivity.MainActivitySubcomponent {
    private final class AskQuestionFragmentSubcomponentBuilder
        extends FragmentBuildersModule_ContributeAskQuestionFragment.AskQuestionFragmentSubcomponent.Builder {
      private AskQuestionFragment seedInstance;

      @Override
      public void seedInstance(AskQuestionFragment arg0) {
        // A null fragment is rejected here with NullPointerException, so build() never sees null.
        this.seedInstance = Preconditions.checkNotNull(arg0);
      }

      @Override
      public FragmentBuildersModule_ContributeAskQuestionFragment.AskQuestionFragmentSubcomponent build(
          ) {
        // Throws IllegalStateException if no fragment was seeded first.
        Preconditions.checkBuilderRequirement(seedInstance, AskQuestionFragment.class);
        return new AskQuestionFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * The seed fragment is not stored. inject() writes into whichever fragment is passed to it.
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
       * Members are set in this fixed order and each get() runs at injection time. Anything read
       * by an injector method therefore exists once this method returns, not during the fragment's
       * construction.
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

    private final class BonusFragmentSubcomponentBuilder
        extends FragmentBuildersModule_ContributeBonusFragment.BonusFragmentSubcomponent.Builder {
      private BonusFragment seedInstance;

      @Override
      public void seedInstance(BonusFragment arg0) {
        this.seedInstance = Preconditions.checkNotNull(arg0);
      }

      @Override
      public FragmentBuildersModule_ContributeBonusFragment.BonusFragmentSubcomponent build() {
        // Throws IllegalStateException if seedInstance() was skipped.
        Preconditions.checkBuilderRequirement(seedInstance, BonusFragment.class);
        return new BonusFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * The seed fragment is not stored. Members go to the fragment passed to inject().
     */
    private final class BonusFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeBonusFragment.BonusFragmentSubcomponent {
      private BonusFragmentSubcomponentImpl(BonusFragment seedInstance) {
      }

      @Override
      public void inject(BonusFragment arg0) {
        injectBonusFragment(arg0);
      }

      private BonusFragment injectBonusFragment(BonusFragment instance) {
        BonusFragment_MembersInjector.injectNetworkProvider(instance, providesNetworkProvider.get());
        BonusFragment_MembersInjector.injectPrefs(instance, providesPrefsProvider.get());
        BonusFragment_MembersInjector.injectViewModel(instance, getBonusViewModel());
        return instance;
      }

      private BonusViewModel getBonusViewModel() {
        // A new BonusViewModel is constructed on every injection and is not cached here. The prefs
        // it receives come from a second get() call, so it is the same object injected at 171 only
        // if that provider returns a shared instance.
        return new BonusViewModel(providesPrefsProvider.get(), provideBonusCurrencyRepoProvider.get());
      }
    }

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
        // Throws IllegalStateException if seedInstance() was skipped.
        Preconditions.checkBuilderRequirement(seedInstance, AddToFavoriteDialogFragment.class);
        return new AddToFavoriteDialogFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class AddToFavoriteDialogFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeAddToFavoriteDialogFragment.AddToFavoriteDialogFragmentSubcomponent {
      private AddToFavoriteDialogFragmentSubcomponentImpl(AddToFavoriteDialogFragment seedInstance) {
      }

      /**
       * No members are set for AddToFavoriteDialogFragment. Injecting it only satisfies the
       * dispatch lookup.
       */
      @Override
      public void inject(AddToFavoriteDialogFragment arg0) {
      }
    }
  }

  private final class LoginActivitySubcomponentImpl
      implements LoginActivityModule_ContributeLoginActivity.LoginActivitySubcomponent {
    /**
     * Each field below yields a fresh builder for one login-flow fragment. They are used only
     * through the dispatch map, keyed by fragment class.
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
     * initialize must run before anything reads the provider fields. Otherwise
     * getMapOfClassOfAndProviderOfFactoryOf would hand null values to ImmutableMap and fail.
     */
    private LoginActivitySubcomponentImpl(LoginActivity seedInstance) {
      initialize(seedInstance);
    }

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfFactoryOf(
        ) {
      // Each key is the runtime class to be injected and each value yields the builder for its
      // subcomponent. The raw (Provider) casts are needed because generics are invariant: a
      // Provider of a concrete Builder is not a Provider<AndroidInjector.Factory<?>>. The expected
      // size 18 matches the 18 puts, so a new entry should raise it. ImmutableMap.Builder.build()
      // throws on a duplicate key, and Guava rejects null values, so every provider field must
      // already be assigned. The map is rebuilt on every call.
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(18).put(LoginActivity.class, (Provider) loginActivitySubcomponentBuilderProvider).put(MainActivity.class, (Provider) mainActivitySubcomponentBuilderProvider).put(JAFirebaseMessagingService.class, (Provider) jAFirebaseMessagingServiceSubcomponentBuilderProvider).put(LoginZaldaTorFragment.class, (Provider) loginZaldaTorFragmentSubcomponentBuilderProvider).put(ForgotPasswordFragment.class, (Provider) forgotPasswordFragmentSubcomponentBuilderProvider).put(LoginWithPhoneNumber.class, (Provider) loginWithPhoneNumberSubcomponentBuilderProvider).put(SipCcFragment.class, (Provider) sipCcFragmentSubcomponentBuilderProvider).put(SipLoginFragment.class, (Provider) sipLoginFragmentSubcomponentBuilderProvider).put(LoginCheckMagicLink.class, (Provider) loginCheckMagicLinkSubcomponentBuilderProvider).put(FirstLaunchFragment.class, (Provider) firstLaunchFragmentSubcomponentBuilderProvider).put(OnboardingMainFragment.class, (Provider) onboardingMainFragmentSubcomponentBuilderProvider).put(OnboardingContentFragment.class, (Provider) onboardingContentFragmentSubcomponentBuilderProvider).put(OnboardingNotificationScreen.class, (Provider) onboardingNotificationScreenSubcomponentBuilderProvider).put(SignUpExpertsSlidesFragment.class, (Provider) signUpExpertsSlidesFragmentSubcomponentBuilderProvider).put(SignUpAskQuestionFragment.class, (Provider) signUpAskQuestionFragmentSubcomponentBuilderProvider).put(SignUpEmailFragment.class, (Provider) signUpEmailFragmentSubcomponentBuilderProvider).put(ChooseCountryCodeFragment.class, (Provider) chooseCountryCodeFragmentSubcomponentBuilderProvider).put(UpdateDialogFragment.class, (Provider) updateDialogFragmentSubcomponentBuilderProvider).build();
    }

    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      // The second, empty map means no factory is registered under a class-name string. A fragment
      // is dispatched only if its exact class is a key in the map above. The activity and service
      // keys are also present, but a Fragment-typed injector never receives those classes.
      return DispatchingAndroidInjector_Factory.<Fragment>newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>of());
    }

    /**
     * A new MobileConfigViewModel is built on each call from four providers. Successive calls
     * return distinct view models, even if their dependencies are shared.
     */
    private MobileConfigViewModel getMobileConfigViewModel() {
      return new MobileConfigViewModel(providesPrefsProvider.get(), provideExperimentControllerProvider.get(), providesMobileAppApiRepoProvider.get(), provideGuestUserRepoProvider.get());
    }
  }
}
