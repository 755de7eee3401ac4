package com.zaldator.google.di;

import androidx.work.WorkerFactory;
import com.zaldator.google.activity.LoginActivity;
import com.zaldator.google.fragment.login.ForgotPasswordFragment;
import com.zaldator.google.fragment.login.ForgotPasswordFragment_MembersInjector;
import com.zaldator.google.fragment.login.LoginCheckMagicLink;
import com.zaldator.google.fragment.login.LoginCheckMagicLink_MembersInjector;
import com.zaldator.google.fragment.login.LoginZaldaTorFragment;
import com.zaldator.google.fragment.login.LoginZaldaTorFragment_MembersInjector;
import com.zaldator.google.fragment.login.LoginWithPhoneNumber;
import com.zaldator.google.fragment.login.LoginWithPhoneNumber_MembersInjector;
import com.zaldator.google.fragment.login.firstlaunch.FirstLaunchFragment;
import com.zaldator.google.fragment.onboarding.OnboardingContentFragment;
import com.zaldator.google.fragment.onboarding.OnboardingContentFragment_MembersInjector;
import com.zaldator.google.fragment.onboarding.OnboardingMainFragment;
import com.zaldator.google.fragment.onboarding.OnboardingMainFragment_MembersInjector;
import com.zaldator.google.fragment.onboarding.OnboardingNotificationScreen;
import com.zaldator.google.fragment.onboarding.OnboardingNotificationScreen_MembersInjector;
import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.network.revizely.IRevizelyProvider;
import com.zaldator.google.prefs.IPrefs;
import com.zaldator.google.service.JAFirebaseMessagingService;
import com.zaldator.google.service.JAFirebaseMessagingService_MembersInjector;
import com.zaldator.google.util.auth.ITokenCredentialsConverter;
import com.zaldator.google.util.phonenumberkit.ChooseCountryCodeFragment;
import com.zaldator.google.util.phonenumberkit.ChooseCountryCodeFragment_MembersInjector;
import com.zaldator.google.util.phonenumberkit.ChooseCountryCodeViewModel;
import com.zaldator.google.util.updateapp.UpdateDialogFragment;
import com.zaldator.google.util.updateapp.UpdateDialogFragment_MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  /**
   * These app-level providers are read by every nested subcomponent through
   * DaggerAppComponent.this. Each must be assigned before any inject call, or get() fails with a
   * NullPointerException. Each get() runs at injection time, so a fragment receives whatever the
   * provider yields at that moment.
   */
  private Provider<INetworkProvider> providesNetworkProvider;
  private Provider<IPrefs> providesPrefsProvider;
  private Provider<IRevizelyProvider> providesRevizelyNetworkProvider;
  private Provider<ITokenCredentialsConverter> providesTokenCredentialsConverterProvider;
  private Provider<WorkerFactory> workerFactoryProvider;

  /**
   * Collects the modules handed to the component. The private constructor means it can only be
   * created from inside DaggerAppComponent.
   */
  public static final class Builder {
    private Builder() {}
    private AppModule appModule;
    private DbModule dbModule;
    private LightstreamerModule lightstreamerModule;
    /**
     * Null is rejected at once with a NullPointerException rather than at build(). Calling a
     * setter twice keeps the last module given.
     */
    public DaggerAppComponent.Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
    public DaggerAppComponent.Builder dbModule(DbModule dbModule) {
      this.dbModule = Preconditions.checkNotNull(dbModule);
      return this;
    }
    public DaggerAppComponent.Builder lightstreamerModule(LightstreamerModule lightstreamerModule) {
      this.lightstreamerModule = Preconditions.checkNotNull(lightstreamerModule);
      return this;
    }
    /**
     * Both AppModule and DbModule must be set before build(). Dagger's checkBuilderRequirement
     * throws IllegalStateException naming the missing module class. LightstreamerModule is the
     * only optional one.
     */
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      Preconditions.checkBuilderRequirement(dbModule, DbModule.class);
      // Without an explicit LightstreamerModule, a fresh default instance is used. Passing one
      // only matters to override its no-argument behaviour.
      if (lightstreamerModule == null) {
        this.lightstreamerModule = new LightstreamerModule();
      }
      // Modules are passed in a fixed order: app, db, lightstreamer. By this point none of them is
      // null.
      return new DaggerAppComponent(appModule, dbModule, lightstreamerModule);
    }
  }
  /**
   * Holds the LoginActivity the subcomponent is built for. build() fails with
   * IllegalStateException if seedInstance was never called, and seedInstance itself rejects null.
   */
  private final class LoginActivitySubcomponentBuilder extends LoginActivityModule_ContributeLoginActivity.LoginActivitySubcomponent.Builder {
    private LoginActivity seedInstance;
    @Override
    public void seedInstance(LoginActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
    @Override
    public LoginActivityModule_ContributeLoginActivity.LoginActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, LoginActivity.class);
      return new LoginActivitySubcomponentImpl(seedInstance);
    }
  }
  /**
   * The fragment subcomponents below are inner classes of this login-activity subcomponent. They
   * can only be created through an instance of it, yet they inject app-level providers directly.
   * The activity itself receives no members here.
   */
  private final class LoginActivitySubcomponentImpl implements LoginActivityModule_ContributeLoginActivity.LoginActivitySubcomponent {
    private LoginActivitySubcomponentImpl(LoginActivity seedInstance) {
    }
    @Override
    public void inject(LoginActivity loginActivity) {
    }
    /**
     * Every fragment builder below follows the same rule. The fragment must be seeded, non-null,
     * before build(), and calling seedInstance again replaces the stored fragment.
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
    private final class FirstLaunchFragmentSubcomponentImpl implements LoginFragmentBuildersModule_ContributeFirstLaunchFragment.FirstLaunchFragmentSubcomponent {
      private FirstLaunchFragmentSubcomponentImpl(FirstLaunchFragment seedInstance) {
      }

      // FirstLaunchFragment has no injected members
      @Override
      public void inject(FirstLaunchFragment arg0) {
      }
    }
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
     * The seed fragment passed to the constructor is not kept. Members are set only when inject is
     * called with an instance.
     */
    private final class ForgotPasswordFragmentSubcomponentImpl implements LoginFragmentBuildersModule_ContributeForgotPasswordFragment.ForgotPasswordFragmentSubcomponent {
      private ForgotPasswordFragmentSubcomponentImpl(ForgotPasswordFragment seedInstance) {
      }

      /**
       * inject delegates to a helper that returns the same instance. Only the side effect of
       * setting members matters to callers.
       */
      @Override
      public void inject(ForgotPasswordFragment arg0) {
        injectForgotPasswordFragment(arg0);
      }

      /**
       * Only the network provider is injected. A second inject call on the same instance reads the
       * provider again and overwrites the member.
       */
      private ForgotPasswordFragment injectForgotPasswordFragment(ForgotPasswordFragment instance) {
        ForgotPasswordFragment_MembersInjector.injectNetworkProvider(instance, DaggerAppComponent.this.providesNetworkProvider.get());
        return instance;
      }
    }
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
    private final class LFBM_CCCCF_ChooseCountryCodeFragmentSubcomponentImpl implements LoginFragmentBuildersModule_ContributeChooseCountryCodeFragment.ChooseCountryCodeFragmentSubcomponent {
      private LFBM_CCCCF_ChooseCountryCodeFragmentSubcomponentImpl(ChooseCountryCodeFragment seedInstance) {
      }

      @Override
      public void inject(ChooseCountryCodeFragment arg0) {
        injectChooseCountryCodeFragment(arg0);
      }

      private ChooseCountryCodeFragment injectChooseCountryCodeFragment(ChooseCountryCodeFragment instance) {
        // Unlike the other members, this is a new ChooseCountryCodeViewModel on every inject call,
        // not one taken from a provider. Two injections of the same fragment therefore get two
        // distinct view models, and nothing is shared with other screens.
        ChooseCountryCodeFragment_MembersInjector.injectChooseCountryCodeViewModel(instance, new ChooseCountryCodeViewModel());
        return instance;
      }
    }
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
    private final class LFBM_COCF_OnboardingContentFragmentSubcomponentImpl implements LoginFragmentBuildersModule_ContributeOnboardingContentFragment.OnboardingContentFragmentSubcomponent {
      private LFBM_COCF_OnboardingContentFragmentSubcomponentImpl(OnboardingContentFragment seedInstance) {
      }

      @Override
      public void inject(OnboardingContentFragment arg0) {
        injectOnboardingContentFragment(arg0);
      }

      /**
       * Both onboarding fragments receive only prefs, taken from the same app-level provider.
       */
      private OnboardingContentFragment injectOnboardingContentFragment(OnboardingContentFragment instance) {
        OnboardingContentFragment_MembersInjector.injectPrefs(instance, DaggerAppComponent.this.providesPrefsProvider.get());
        return instance;
      }
    }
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
    private final class LFBM_COMF_OnboardingMainFragmentSubcomponentImpl implements LoginFragmentBuildersModule_ContributeOnboardingMainFragment.OnboardingMainFragmentSubcomponent {
      private LFBM_COMF_OnboardingMainFragmentSubcomponentImpl(OnboardingMainFragment seedInstance) {
      }

      @Override
      public void inject(OnboardingMainFragment arg0) {
        injectOnboardingMainFragment(arg0);
      }

      private OnboardingMainFragment injectOnboardingMainFragment(OnboardingMainFragment instance) {
        OnboardingMainFragment_MembersInjector.injectPrefs(instance, DaggerAppComponent.this.providesPrefsProvider.get());
        return instance;
      }
    }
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
    private final class LFBM_CONS_OnboardingNotificationScreenSubcomponentImpl implements LoginFragmentBuildersModule_ContributeOnboardingNotificationScreen.OnboardingNotificationScreenSubcomponent {
      private LFBM_CONS_OnboardingNotificationScreenSubcomponentImpl(OnboardingNotificationScreen seedInstance) {
      }

      @Override
      public void inject(OnboardingNotificationScreen arg0) {
        injectOnboardingNotificationScreen(arg0);
      }

      /**
       * Network provider is injected before prefs. Each call sets one member independently from
       * its own provider.
       */
      private OnboardingNotificationScreen injectOnboardingNotificationScreen(OnboardingNotificationScreen instance) {
        OnboardingNotificationScreen_MembersInjector.injectNetworkProvider(instance, DaggerAppComponent.this.providesNetworkProvider.get());
        OnboardingNotificationScreen_MembersInjector.injectPrefs(instance, DaggerAppComponent.this.providesPrefsProvider.get());
        return instance;
      }
    }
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
    private final class LFBM_CUDF_UpdateDialogFragmentSubcomponentImpl implements LoginFragmentBuildersModule_ContributeUpdateDialogFragment.UpdateDialogFragmentSubcomponent {
      private LFBM_CUDF_UpdateDialogFragmentSubcomponentImpl(UpdateDialogFragment seedInstance) {
      }

      @Override
      public void inject(UpdateDialogFragment arg0) {
        injectUpdateDialogFragment(arg0);
      }

      private UpdateDialogFragment injectUpdateDialogFragment(UpdateDialogFragment instance) {
        // getMobileConfigViewModel() is called once per inject call. Whatever it returns is handed
        // straight to this fragment.
        UpdateDialogFragment_MembersInjector.injectMobileConfigViewModel(instance, getMobileConfigViewModel());
        return instance;
      }
    }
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
    private final class LoginCheckMagicLinkSubcomponentImpl implements LoginFragmentBuildersModule_ContributeLoginCheckMagicLinkFragment.LoginCheckMagicLinkSubcomponent {
      private LoginCheckMagicLinkSubcomponentImpl(LoginCheckMagicLink seedInstance) {
      }

      @Override
      public void inject(LoginCheckMagicLink arg0) {
        injectLoginCheckMagicLink(arg0);
      }

      private LoginCheckMagicLink injectLoginCheckMagicLink(LoginCheckMagicLink instance) {
        LoginCheckMagicLink_MembersInjector.injectNetworkProvider(instance, DaggerAppComponent.this.providesNetworkProvider.get());
        return instance;
      }
    }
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
    private final class LoginZaldaTorFragmentSubcomponentImpl implements LoginFragmentBuildersModule_ContributeLoginZaldaTorFragment.LoginZaldaTorFragmentSubcomponent {
      private LoginZaldaTorFragmentSubcomponentImpl(LoginZaldaTorFragment seedInstance) {
      }

      @Override
      public void inject(LoginZaldaTorFragment arg0) {
        injectLoginZaldaTorFragment(arg0);
      }

      /**
       * This fragment takes four members, more than any other login screen here: prefs, network,
       * the revizely provider and the token converter. Each is a separate provider read per
       * injection.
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
    private final class LoginWithPhoneNumberSubcomponentImpl implements LoginFragmentBuildersModule_ContributeLoginWithPhoneNumberFragment.LoginWithPhoneNumberSubcomponent {
      private LoginWithPhoneNumberSubcomponentImpl(LoginWithPhoneNumber seedInstance) {
      }

      @Override
      public void inject(LoginWithPhoneNumber arg0) {
        injectLoginWithPhoneNumber(arg0);
      }

      /**
       * Same provider set as the other login screens except the revizely provider, which this
       * fragment does not receive.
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
   * The messaging service's subcomponent hangs off the app component directly, not off the login
   * activity. It can therefore be built without any activity.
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
   * As with the fragment subcomponents, the seed is not stored. Injection depends solely on the
   * instance given to inject.
   */
  private final class JAFirebaseMessagingServiceSubcomponentImpl implements ServiceModule_ContributeJAFirebaseMessagingService.JAFirebaseMessagingServiceSubcomponent {
    private JAFirebaseMessagingServiceSubcomponentImpl(JAFirebaseMessagingService seedInstance) {
    }

    @Override
    public void inject(JAFirebaseMessagingService arg0) {
      injectJAFirebaseMessagingService(arg0);
    }

    /**
     * The service receives prefs, the network provider and the WorkerFactory from the app-level
     * providers. Among the subcomponents here, it is the only one that reads
     * workerFactoryProvider.
     */
    private JAFirebaseMessagingService injectJAFirebaseMessagingService(JAFirebaseMessagingService instance) {

      JAFirebaseMessagingService_MembersInjector.injectPrefs(instance, DaggerAppComponent.this.providesPrefsProvider.get());
      JAFirebaseMessagingService_MembersInjector.injectNetworkProvider(instance, DaggerAppComponent.this.providesNetworkProvider.get());
      JAFirebaseMessagingService_MembersInjector.injectWorkerFactory(instance, DaggerAppComponent.this.workerFactoryProvider.get());
      return instance;
    }
  }
}
