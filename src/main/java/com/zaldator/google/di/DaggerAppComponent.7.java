package com.zaldator.google.di;
import com.zaldator.google.domain.experts.IExpertManager;
import com.zaldator.google.domain.gtm.IGTMManager;
import com.zaldator.google.domain.questions.QuestionsManager;
import com.zaldator.google.fragment.expert.ExpertProfileFragment;
import com.zaldator.google.fragment.expert.ExpertProfileFragment_MembersInjector;
import com.zaldator.google.fragment.favoriteExpert.FavoriteExpertViewModel;
import com.zaldator.google.fragment.main.ask_question.ChooseCategoryFragment;
import com.zaldator.google.fragment.main.ask_question.ChooseCategoryFragment_MembersInjector;
import com.zaldator.google.fragment.main.chatbot.ChatBotFragment;
import com.zaldator.google.fragment.main.chatbot.ChatBotFragment_MembersInjector;
import com.zaldator.google.fragment.main.phonecalls.ConnectionTypeFragment;
import com.zaldator.google.fragment.main.phonecalls.ConnectionTypeFragment_MembersInjector;
import com.zaldator.google.fragment.main.settings.EditEmailFragment;
import com.zaldator.google.fragment.main.settings.EditEmailFragment_MembersInjector;
import com.zaldator.google.fragment.main.settings.EditPasswordFragment;
import com.zaldator.google.fragment.main.settings.EditPasswordFragment_MembersInjector;
import com.zaldator.google.fragment.main.settings.EditPhoneNumberFragment;
import com.zaldator.google.fragment.main.settings.EditProfileFragment;
import com.zaldator.google.fragment.main.settings.EditProfileFragment_MembersInjector;
import com.zaldator.google.fragment.onboarding.OnboardingContentFragment;
import com.zaldator.google.fragment.onboarding.OnboardingContentFragment_MembersInjector;
import com.zaldator.google.fragment.onboarding.OnboardingMainFragment;
import com.zaldator.google.fragment.onboarding.OnboardingMainFragment_MembersInjector;
import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.network.guest.GuestUserRepo;
import com.zaldator.google.network.jate.IJateNetworkProvider;
import com.zaldator.google.network.revizely.ExperimentAssignedChecker;
import com.zaldator.google.network.videocalls.IMySecureComProvider;
import com.zaldator.google.prefs.IPrefs;
import com.zaldator.google.util.phonenumberkit.ChooseCountryCodeFragment;
import com.zaldator.google.util.phonenumberkit.ChooseCountryCodeFragment_MembersInjector;
import com.zaldator.google.util.phonenumberkit.ChooseCountryCodeViewModel;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds one provider per app-wide dependency. Every fragment subcomponent below reads these same
 * fields, so all fragments draw from the same providers.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<IPrefs> providesPrefsProvider;

  private Provider<INetworkProvider> providesNetworkProvider;

  private Provider<IJateNetworkProvider> providesJateNetworkProvider;

  private Provider<IMySecureComProvider> providesVideoCallsNetworkProvider;

  private Provider<IExpertManager> providesExpertManagerProvider;

  private Provider<ExperimentAssignedChecker> providesExperimentAssignedCheckerProvider;

  private Provider<GuestUserRepo> provideGuestUserRepoProvider;

  private Provider<IGTMManager> providesGTMManagerProvider;

  private Provider<QuestionsManager> providesQuestionManagerProvider;

  /**
   * Of the fragments here, only ExpertProfileFragment takes this view model, and it gets it
   * straight from this provider rather than through the view model factory.
   */
  private Provider<FavoriteExpertViewModel> providesFavoriteExpertViewModelProvider;

  /**
   * Of the fragments here, only ChatBotFragment takes the view model factory.
   */
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  /**
   * Subcomponent for the main activity. It has one builder and one implementation per fragment
   * type, and each implementation reads the outer component's providers instead of keeping its
   * own.
   */
  private final class MainActivitySubcomponentImpl
      implements MainActivityModule_ContributeMainActivity.MainActivitySubcomponent {
    /**
     * Takes the fragment to be injected. seedInstance must be called before build, or build fails.
     */
    private final class FBM_COMF_OnboardingMainFragmentSubcomponentBuilder
        extends FragmentBuildersModule_ContributeOnboardingMainFragment.OnboardingMainFragmentSubcomponent.Builder {
      private OnboardingMainFragment seedInstance;

      @Override
      public void seedInstance(OnboardingMainFragment _seedInstance) {
        // Rejects null right away with a NullPointerException, rather than failing later in
        // build(). A second call replaces the stored fragment.
        this.seedInstance = Preconditions.checkNotNull(_seedInstance);
      }

      @Override
      public FragmentBuildersModule_ContributeOnboardingMainFragment.OnboardingMainFragmentSubcomponent build() {
        // Throws IllegalStateException when seedInstance(...) was never called, so no subcomponent
        // can exist without a fragment. Calling build() again makes another subcomponent from the
        // same stored fragment.
        Preconditions.checkBuilderRequirement(seedInstance, OnboardingMainFragment.class);
        return new FBM_COMF_OnboardingMainFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Sets the prefs member on an onboarding main fragment. The same subcomponent can inject any
     * number of fragments, because it keeps no state.
     */
    private final class FBM_COMF_OnboardingMainFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeOnboardingMainFragment.OnboardingMainFragmentSubcomponent {
      /**
       * The fragment handed to build() is not stored. It only has to pass the builder check, and
       * inject() then works on whichever fragment it is given.
       */
      private FBM_COMF_OnboardingMainFragmentSubcomponentImpl(OnboardingMainFragment _instance) {}

      @Override
      public void inject(OnboardingMainFragment fragment) {
        injectOnboardingMainFragment(fragment);
      }

      /**
       * Returns the same fragment it was given, after setting its members. inject() discards the
       * return value.
       */
      private OnboardingMainFragment injectOnboardingMainFragment(OnboardingMainFragment instance) {
        // Each member is fetched from its provider at the moment it is injected. Whether the
        // object is new or shared depends on how that provider was set up, not on this method.
        OnboardingMainFragment_MembersInjector.injectPrefs(instance, providesPrefsProvider.get());
        return instance;
      }
    }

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
     * Sets the prefs member on an onboarding content fragment, from the same prefs provider the
     * other fragments use.
     */
    private final class FBM_COCF_OnboardingContentFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeOnboardingContentFragment.OnboardingContentFragmentSubcomponent {
      private FBM_COCF_OnboardingContentFragmentSubcomponentImpl(
          OnboardingContentFragment _instance) {}

      @Override
      public void inject(OnboardingContentFragment fragment) {
        injectOnboardingContentFragment(fragment);
      }

      private OnboardingContentFragment injectOnboardingContentFragment(
          OnboardingContentFragment instance) {
        OnboardingContentFragment_MembersInjector.injectPrefs(instance, providesPrefsProvider.get());
        return instance;
      }
    }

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

    private final class FBM_CCCCF_ChooseCountryCodeFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeChooseCountryCodeFragment.ChooseCountryCodeFragmentSubcomponent {
      private FBM_CCCCF_ChooseCountryCodeFragmentSubcomponentImpl(
          ChooseCountryCodeFragment _instance) {}

      @Override
      public void inject(ChooseCountryCodeFragment fragment) {
        injectChooseCountryCodeFragment(fragment);
      }

      private ChooseCountryCodeFragment injectChooseCountryCodeFragment(
          ChooseCountryCodeFragment instance) {
        // A new ChooseCountryCodeViewModel is built on every inject call, so no two injections
        // ever share one view model. Unlike every other member here, it does not come from one of
        // the outer component's providers.
        ChooseCountryCodeFragment_MembersInjector.injectChooseCountryCodeViewModel(
            instance, new ChooseCountryCodeViewModel());
        return instance;
      }
    }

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
     * Gives the expert profile screen both the expert manager and the favourite-expert view model.
     */
    private final class ExpertProfileFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeExpertProfileFragment.ExpertProfileFragmentSubcomponent {
      private ExpertProfileFragmentSubcomponentImpl(ExpertProfileFragment _instance) {}

      @Override
      public void inject(ExpertProfileFragment fragment) {
        injectExpertProfileFragment(fragment);
      }

      /**
       * The expert manager is injected before the view model. If the view model provider throws,
       * the manager stays set on the fragment.
       */
      private ExpertProfileFragment injectExpertProfileFragment(ExpertProfileFragment instance) {
        ExpertProfileFragment_MembersInjector.injectExpertManager(
            instance, providesExpertManagerProvider.get());
        ExpertProfileFragment_MembersInjector.injectExpertViewModel(
            instance, providesFavoriteExpertViewModelProvider.get());
        return instance;
      }
    }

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

    private final class EditProfileFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeEditProfileFragment.EditProfileFragmentSubcomponent {
      private EditProfileFragmentSubcomponentImpl(EditProfileFragment _instance) {}

      @Override
      public void inject(EditProfileFragment fragment) {
        injectEditProfileFragment(fragment);
      }

      /**
       * Sets prefs, the network provider and the video-calls provider, in that order, each from
       * its shared provider.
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

    private final class EditPhoneNumberFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeEditPhoneNumberFragment.EditPhoneNumberFragmentSubcomponent {
      private EditPhoneNumberFragmentSubcomponentImpl(EditPhoneNumberFragment _instance) {}

      // The fragment has no injected members.
      @Override
      public void inject(EditPhoneNumberFragment fragment) {
      }
    }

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

    private final class EditPasswordFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeEditPasswordFragment.EditPasswordFragmentSubcomponent {
      private EditPasswordFragmentSubcomponentImpl(EditPasswordFragment _instance) {}

      @Override
      public void inject(EditPasswordFragment fragment) {
        injectEditPasswordFragment(fragment);
      }

      /**
       * Sets prefs and then the network provider. The password screen takes no video-calls
       * provider.
       */
      private EditPasswordFragment injectEditPasswordFragment(EditPasswordFragment instance) {
        EditPasswordFragment_MembersInjector.injectPrefs(instance, providesPrefsProvider.get());
        EditPasswordFragment_MembersInjector.injectNetworkProvider(
            instance, providesNetworkProvider.get());
        return instance;
      }
    }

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

    private final class EditEmailFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeEditEmailFragment.EditEmailFragmentSubcomponent {
      private EditEmailFragmentSubcomponentImpl(EditEmailFragment _instance) {}

      @Override
      public void inject(EditEmailFragment fragment) {
        injectEditEmailFragment(fragment);
      }

      /**
       * Sets prefs and then the network provider, the same pair the password screen takes.
       */
      private EditEmailFragment injectEditEmailFragment(EditEmailFragment instance) {
        EditEmailFragment_MembersInjector.injectPrefs(instance, providesPrefsProvider.get());
        EditEmailFragment_MembersInjector.injectNetworkProvider(
            instance, providesNetworkProvider.get());
        return instance;
      }
    }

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

    private final class ConnectionTypeFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeConnectionTypeFragment.ConnectionTypeFragmentSubcomponent {
      private ConnectionTypeFragmentSubcomponentImpl(ConnectionTypeFragment _instance) {}

      @Override
      public void inject(ConnectionTypeFragment fragment) {
        injectConnectionTypeFragment(fragment);
      }

      /**
       * Sets the questions manager first, then the network provider, then prefs. This is a
       * different order from the other fragments, so a failing provider leaves a different set of
       * members filled.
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

    private final class ChooseCategoryFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeChooseCategoryFragment.ChooseCategoryFragmentSubcomponent {
      private ChooseCategoryFragmentSubcomponentImpl(ChooseCategoryFragment _instance) {}

      @Override
      public void inject(ChooseCategoryFragment fragment) {
        injectChooseCategoryFragment(fragment);
      }

      /**
       * Sets prefs and then the network provider for the category picker.
       */
      private ChooseCategoryFragment injectChooseCategoryFragment(ChooseCategoryFragment instance) {
        ChooseCategoryFragment_MembersInjector.injectPrefs(instance, providesPrefsProvider.get());
        ChooseCategoryFragment_MembersInjector.injectNetworkProvider(
            instance, providesNetworkProvider.get());
        return instance;
      }
    }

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
     * The chat bot screen takes the most members of any fragment here, including the view model
     * factory, the experiment checker and the guest user repository.
     */
    private final class ChatBotFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeAcceptedChatBotFragment.ChatBotFragmentSubcomponent {
      private ChatBotFragmentSubcomponentImpl(ChatBotFragment _instance) {}

      @Override
      public void inject(ChatBotFragment fragment) {
        injectChatBotFragment(fragment);
      }

      /**
       * Ten members are set here, each read once from its provider per inject call. Injecting the
       * same fragment twice reads every provider again and overwrites the members set the first
       * time.
       */
      private ChatBotFragment injectChatBotFragment(ChatBotFragment instance) {
        // Members are set one after another in this order. If any provider's get() throws, the
        // members set before it stay on the fragment and the later ones are left untouched.
        ChatBotFragment_MembersInjector.injectViewModelFactory(
            instance, viewModelFactoryProvider.get());
        ChatBotFragment_MembersInjector.injectPrefs(instance, providesPrefsProvider.get());
        ChatBotFragment_MembersInjector.injectExperimentAssignedChecker(
            instance, providesExperimentAssignedCheckerProvider.get());
        // The guest user repository provider is read only for the chat bot screen among the
        // fragments here.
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
  }
}
