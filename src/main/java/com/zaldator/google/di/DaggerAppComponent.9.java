package com.zaldator.google.di;
import com.zaldator.google.activity.LoginActivity;
import com.zaldator.google.activity.LoginActivity_MembersInjector;
import com.zaldator.google.domain.gtm.IGTMManager;
import com.zaldator.google.fragment.login.SipCcFragment;
import com.zaldator.google.fragment.login.SipCcFragment_MembersInjector;
import com.zaldator.google.fragment.login.SipLoginFragment;
import com.zaldator.google.fragment.login.SipLoginFragment_MembersInjector;
import com.zaldator.google.fragment.login.signup.SignUpEmailFragment;
import com.zaldator.google.fragment.login.signup.SignUpEmailFragment_MembersInjector;
import com.zaldator.google.fragment.login.signup.SignUpEmailViewModel;
import com.zaldator.google.fragment.login.signup.askquestion.SignUpAskQuestionFragment;
import com.zaldator.google.fragment.login.signup.experts.SignUpExpertsSlidesFragment;
import com.zaldator.google.fragment.login.signup.experts.SignUpExpertsSlidesFragment_MembersInjector;
import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.network.mobileAppApi.IMobileAppApiRepo;
import com.zaldator.google.network.revizely.IRevizelyProvider;
import com.zaldator.google.prefs.IPrefs;
import com.zaldator.google.util.auth.ITokenCredentialsConverter;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Root Dagger component. It owns the app-wide providers that every login subcomponent below reads
 * through its outer instance.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Read on every injection through get(), never cached in the subcomponents. Whether callers
   * share one instance depends on how this provider is bound.
   */
  private Provider<IPrefs> providesPrefsProvider;

  private Provider<INetworkProvider> providesNetworkProvider;

  private Provider<IGTMManager> providesGTMManagerProvider;

  /**
   * Read only by SipCcFragment injection.
   */
  private Provider<IRevizelyProvider> providesRevizelyNetworkProvider;

  /**
   * Read only when a SignUpEmailViewModel is created.
   */
  private Provider<IMobileAppApiRepo> providesMobileAppApiRepoProvider;

  /**
   * Read by both SIP login fragments.
   */
  private Provider<ITokenCredentialsConverter> providesTokenCredentialsConverterProvider;

  /*
   * Wires the login activity and the fragment subcomponents it hosts,
   * including their member injection and builders.
   */
  private final class LoginActivitySubcomponentImpl
      implements LoginActivityModule_ContributeLoginActivity.LoginActivitySubcomponent {
    /**
     * Each builder provider field is typed by the interface of its fragment's subcomponent. The
     * concrete builder class is chosen only inside initialize().
     */
    private Provider<LoginFragmentBuildersModule_ContributeLoginZaldaTorFragment
            .LoginZaldaTorFragmentSubcomponent.Builder>
        loginZaldaTorFragmentSubcomponentBuilderProvider;

    private Provider<LoginFragmentBuildersModule_ContributeForgotPasswordFragment
            .ForgotPasswordFragmentSubcomponent.Builder>
        forgotPasswordFragmentSubcomponentBuilderProvider;

    private Provider<LoginFragmentBuildersModule_ContributeLoginWithPhoneNumberFragment
            .LoginWithPhoneNumberSubcomponent.Builder>
        loginWithPhoneNumberSubcomponentBuilderProvider;

    private Provider<LoginFragmentBuildersModule_ContributeSipCcFragment
            .SipCcFragmentSubcomponent.Builder>
        sipCcFragmentSubcomponentBuilderProvider;

    private Provider<LoginFragmentBuildersModule_ContributeSipLoginFragment
            .SipLoginFragmentSubcomponent.Builder>
        sipLoginFragmentSubcomponentBuilderProvider;

    private Provider<LoginFragmentBuildersModule_ContributeLoginCheckMagicLinkFragment
            .LoginCheckMagicLinkSubcomponent.Builder>
        loginCheckMagicLinkSubcomponentBuilderProvider;

    private Provider<LoginFragmentBuildersModule_ContributeFirstLaunchFragment
            .FirstLaunchFragmentSubcomponent.Builder>
        firstLaunchFragmentSubcomponentBuilderProvider;

    private Provider<LoginFragmentBuildersModule_ContributeOnboardingMainFragment
            .OnboardingMainFragmentSubcomponent.Builder>
        onboardingMainFragmentSubcomponentBuilderProvider;

    private Provider<LoginFragmentBuildersModule_ContributeOnboardingContentFragment
            .OnboardingContentFragmentSubcomponent.Builder>
        onboardingContentFragmentSubcomponentBuilderProvider;

    private Provider<LoginFragmentBuildersModule_ContributeOnboardingNotificationScreen
            .OnboardingNotificationScreenSubcomponent.Builder>
        onboardingNotificationScreenSubcomponentBuilderProvider;

    private Provider<LoginFragmentBuildersModule_ContributeSignUpExpertsSlidesFragment
            .SignUpExpertsSlidesFragmentSubcomponent.Builder>
        signUpExpertsSlidesFragmentSubcomponentBuilderProvider;

    private Provider<LoginFragmentBuildersModule_ContributeSignUpAskQuestionFragment
            .SignUpAskQuestionFragmentSubcomponent.Builder>
        signUpAskQuestionFragmentSubcomponentBuilderProvider;

    private Provider<LoginFragmentBuildersModule_ContributeSignUpEmailFragment
            .SignUpEmailFragmentSubcomponent.Builder>
        signUpEmailFragmentSubcomponentBuilderProvider;

    private Provider<LoginFragmentBuildersModule_ContributeChooseCountryCodeFragment
            .ChooseCountryCodeFragmentSubcomponent.Builder>
        chooseCountryCodeFragmentSubcomponentBuilderProvider;

    private Provider<LoginFragmentBuildersModule_ContributeUpdateDialogFragment
            .UpdateDialogFragmentSubcomponent.Builder>
        updateDialogFragmentSubcomponentBuilderProvider;

    /**
     * Fills every fragment builder provider field. Until this runs those fields are null, so any
     * lookup of a fragment builder has to happen after it.
     */
    private void initialize(final LoginActivity seedInstance) {
      // Each get() call returns a new builder rather than a shared one. A builder keeps the
      // fragment it was seeded with, so sharing one would let a second fragment's build pick up
      // the first fragment's seed. The other builder providers below follow the same rule.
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
     * Delegates so that the activity instance is populated in place. The return value of
     * injectLoginActivity is not used.
     */
    @Override
    public void inject(LoginActivity activity) {
      injectLoginActivity(activity);
    }

    /**
     * Sets the fragment injector first and the view model last. Each value is fetched from its
     * provider at call time, so the activity gets what the providers return when inject() runs.
     */
    private LoginActivity injectLoginActivity(LoginActivity instance) {
      LoginActivity_MembersInjector.injectFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      LoginActivity_MembersInjector.injectPrefs(instance, providesPrefsProvider.get());
      LoginActivity_MembersInjector.injectNetworkProvider(instance, providesNetworkProvider.get());
      LoginActivity_MembersInjector.injectGtmManager(instance, providesGTMManagerProvider.get());
      // The mobile config view model comes from a factory method on this component. Its lifetime
      // depends on that method, not on the provider fields above.
      LoginActivity_MembersInjector.injectMobileConfigViewModel(instance, getMobileConfigViewModel());
      return instance;
    }

    /**
     * Per-fragment subcomponent for SipLoginFragment. It is created only through
     * SipLoginFragmentSubcomponentBuilder.build().
     */
    private final class SipLoginFragmentSubcomponentImpl
        implements LoginFragmentBuildersModule_ContributeSipLoginFragment.SipLoginFragmentSubcomponent {
      /**
       * Construction needs only the seeded fragment and holds no state of its own. All
       * dependencies come from the enclosing component's providers.
       */
      private SipLoginFragmentSubcomponentImpl(SipLoginFragment seedInstance) {}

      @Override
      public void inject(SipLoginFragment fragment) {
        injectSipLoginFragment(fragment);
      }

      /**
       * Injects the fragment passed to inject(), which may be a different object from the one the
       * builder was seeded with. Each dependency is read from its provider at injection time.
       */
      private SipLoginFragment injectSipLoginFragment(SipLoginFragment instance) {
        SipLoginFragment_MembersInjector.injectPrefs(instance, providesPrefsProvider.get());
        SipLoginFragment_MembersInjector.injectNetworkProvider(instance, providesNetworkProvider.get());
        // The token credentials converter is needed by this fragment and by SipCcFragment, but not
        // by the activity.
        SipLoginFragment_MembersInjector.injectTokenCredentialsConverter(instance, providesTokenCredentialsConverterProvider.get());
        return instance;
      }
    }

    /**
     * Fills in one SipLoginFragment subcomponent per build. Calling seedInstance again before
     * build() replaces the earlier fragment.
     */
    private final class SipLoginFragmentSubcomponentBuilder
        extends LoginFragmentBuildersModule_ContributeSipLoginFragment.SipLoginFragmentSubcomponent.Builder {
      private SipLoginFragment seedInstance;

      @Override
      public void seedInstance(SipLoginFragment instance) {
        // A null fragment is rejected here with a NullPointerException, so build() never sees a
        // null seed from this path.
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public LoginFragmentBuildersModule_ContributeSipLoginFragment.SipLoginFragmentSubcomponent build() {
        // Throws IllegalStateException when seedInstance was never called. A fragment has to be
        // seeded before its subcomponent can be built.
        Preconditions.checkBuilderRequirement(seedInstance, SipLoginFragment.class);
        return new SipLoginFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Per-fragment subcomponent for SipCcFragment. Its dependencies are resolved from the outer
     * component each time inject() is called.
     */
    private final class SipCcFragmentSubcomponentImpl
        implements LoginFragmentBuildersModule_ContributeSipCcFragment.SipCcFragmentSubcomponent {
      private SipCcFragmentSubcomponentImpl(SipCcFragment seedInstance) {}

      @Override
      public void inject(SipCcFragment fragment) {
        injectSipCcFragment(fragment);
      }

      private SipCcFragment injectSipCcFragment(SipCcFragment instance) {
        // This fragment takes the most dependencies in this component: prefs, network, the
        // Revizely provider and the token converter. Every one of those providers must be set on
        // the outer component before this runs.
        SipCcFragment_MembersInjector.injectPrefs(instance, providesPrefsProvider.get());
        SipCcFragment_MembersInjector.injectNetworkProvider(instance, providesNetworkProvider.get());
        SipCcFragment_MembersInjector.injectRevizelyProvider(instance, providesRevizelyNetworkProvider.get());
        SipCcFragment_MembersInjector.injectTokenCredentialsConverter(instance, providesTokenCredentialsConverterProvider.get());
        return instance;
      }
    }

    private final class SipCcFragmentSubcomponentBuilder
        extends LoginFragmentBuildersModule_ContributeSipCcFragment.SipCcFragmentSubcomponent.Builder {
      private SipCcFragment seedInstance;

      @Override
      public void seedInstance(SipCcFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public LoginFragmentBuildersModule_ContributeSipCcFragment.SipCcFragmentSubcomponent build() {
        // Same rule as the other builders: build() fails with IllegalStateException until a
        // non-null SipCcFragment has been seeded.
        Preconditions.checkBuilderRequirement(seedInstance, SipCcFragment.class);
        return new SipCcFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Per-fragment subcomponent for SignUpExpertsSlidesFragment, which needs only prefs.
     */
    private final class SignUpExpertsSlidesFragmentSubcomponentImpl
        implements LoginFragmentBuildersModule_ContributeSignUpExpertsSlidesFragment.SignUpExpertsSlidesFragmentSubcomponent {
      private SignUpExpertsSlidesFragmentSubcomponentImpl(SignUpExpertsSlidesFragment seedInstance) {}

      @Override
      public void inject(SignUpExpertsSlidesFragment fragment) {
        injectSignUpExpertsSlidesFragment(fragment);
      }

      private SignUpExpertsSlidesFragment injectSignUpExpertsSlidesFragment(SignUpExpertsSlidesFragment instance) {
        // Only prefs is supplied. Any other injected member of this fragment is left untouched.
        SignUpExpertsSlidesFragment_MembersInjector.injectPrefs(instance, providesPrefsProvider.get());
        return instance;
      }
    }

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
     * Per-fragment subcomponent for SignUpAskQuestionFragment. Its inject() sets no members.
     */
    private final class SignUpAskQuestionFragmentSubcomponentImpl
        implements LoginFragmentBuildersModule_ContributeSignUpAskQuestionFragment.SignUpAskQuestionFragmentSubcomponent {
      private SignUpAskQuestionFragmentSubcomponentImpl(SignUpAskQuestionFragment seedInstance) {}

      @Override
      public void inject(SignUpAskQuestionFragment fragment) {}
    }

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
     * Per-fragment subcomponent for SignUpEmailFragment. It supplies a view model instead of raw
     * providers.
     */
    private final class SignUpEmailFragmentSubcomponentImpl
        implements LoginFragmentBuildersModule_ContributeSignUpEmailFragment.SignUpEmailFragmentSubcomponent {
      private SignUpEmailFragmentSubcomponentImpl(SignUpEmailFragment seedInstance) {}

      /**
       * Builds a new view model on every call. Each injected SignUpEmailFragment therefore gets
       * its own view model, which wraps whatever repository the provider returns at that moment.
       */
      private SignUpEmailViewModel getSignUpEmailViewModel() {
        return new SignUpEmailViewModel(providesMobileAppApiRepoProvider.get());
      }

      @Override
      public void inject(SignUpEmailFragment fragment) {
        injectSignUpEmailFragment(fragment);
      }

      private SignUpEmailFragment injectSignUpEmailFragment(SignUpEmailFragment instance) {
        // The view model is the only member set here. Prefs and network are not injected into this
        // fragment by this subcomponent.
        SignUpEmailFragment_MembersInjector.injectViewModel(instance, getSignUpEmailViewModel());
        return instance;
      }
    }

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
  }
}
