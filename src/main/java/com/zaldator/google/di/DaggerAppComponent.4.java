package com.zaldator.google.di;
import com.zaldator.google.activity.MainActivity;
import com.zaldator.google.activity.MainActivity_MembersInjector;
import com.zaldator.google.view.WhatsNewFragment;
import com.zaldator.google.view.WhatsNewFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Root component. It holds the app-level providers such as providesPrefsProvider and
 * providesNetworkProvider. The inner subcomponents reach these through DaggerAppComponent.this
 * instead of keeping their own copies, so every activity and fragment draws from the same root
 * providers.
 */
public final class DaggerAppComponent implements AppComponent {
  

  /**
   * Per-activity subcomponent for MainActivity. It is a non-static inner class so that it can read
   * the root component's provider fields. Making it static would cut that link and break every
   * DaggerAppComponent.this lookup below.
   */
  private final class MainActivitySubcomponentImpl
      implements MainActivityModule_ContributeMainActivity.MainActivitySubcomponent {
    /**
     * Each field below holds a provider of fragment subcomponent builders, one per fragment type.
     * They stay null until initialize runs, so initialize must complete before any fragment
     * injection asks for a builder.
     */
    private Provider<FragmentBuildersModule_ContributeMainFragment.MainFragmentSubcomponent.Builder>
        mainFragmentSubcomponentBuilderProvider;

    private Provider<FragmentBuildersModule_ContributeHomeFragment.HomeFragmentSubcomponent.Builder>
        homeFragmentSubcomponentBuilderProvider;

    private Provider<
            FragmentBuildersModule_ContributeQuestionListFragment
                .QuestionListFragmentSubcomponent.Builder>
        questionListFragmentSubcomponentBuilderProvider;

    private Provider<
            FragmentBuildersModule_ContributeAskQuestionFragment.AskQuestionFragmentSubcomponent
                .Builder>
        askQuestionFragmentSubcomponentBuilderProvider;

    private Provider<
            FragmentBuildersModule_ContributeChooseCategoryFragment
                .ChooseCategoryFragmentSubcomponent.Builder>
        chooseCategoryFragmentSubcomponentBuilderProvider;

    private Provider<
            FragmentBuildersModule_ContributeQnaChatFragment.QnaChatFragmentSubcomponent.Builder>
        qnaChatFragmentSubcomponentBuilderProvider;

    private Provider<
            FragmentBuildersModule_ContributeEditProfileFragment
                .EditProfileFragmentSubcomponent.Builder>
        editProfileFragmentSubcomponentBuilderProvider;

    private Provider<
            FragmentBuildersModule_ContributeEditEmailFragment.EditEmailFragmentSubcomponent.Builder>
        editEmailFragmentSubcomponentBuilderProvider;

    private Provider<
            FragmentBuildersModule_ContributeEditPasswordFragment
                .EditPasswordFragmentSubcomponent.Builder>
        editPasswordFragmentSubcomponentBuilderProvider;

    private Provider<
            FragmentBuildersModule_ContributeEditPhoneNumberFragment
                .EditPhoneNumberFragmentSubcomponent.Builder>
        editPhoneNumberFragmentSubcomponentBuilderProvider;

    private Provider<
            FragmentBuildersModule_ContributeExpertProfileFragment
                .ExpertProfileFragmentSubcomponent.Builder>
        expertProfileFragmentSubcomponentBuilderProvider;

    private Provider<
            FragmentBuildersModule_ContributeRelatedQuestionsFragment
                .RelatedQuestionsFragmentSubcomponent.Builder>
        relatedQuestionsFragmentSubcomponentBuilderProvider;

    private Provider<
            FragmentBuildersModule_ContributeRelatedQuestionsChatFragment
                .RelatedQuestionsChatFragmentSubcomponent.Builder>
        relatedQuestionsChatFragmentSubcomponentBuilderProvider;

    private Provider<
            FragmentBuildersModule_ContributeFavoriteExpertListFragment
                .FavoriteExpertListFragmentSubcomponent.Builder>
        favoriteExpertListFragmentSubcomponentBuilderProvider;

    private Provider<
            FragmentBuildersModule_ContributeFavoriteExpertAskQuestionFragment
                .FavoriteExpertAskQuestionFragmentSubcomponent.Builder>
        favoriteExpertAskQuestionFragmentSubcomponentBuilderProvider;

    private Provider<
            FragmentBuildersModule_ContributeAddToFavoriteDialogFragment
                .AddToFavoriteDialogFragmentSubcomponent.Builder>
        addToFavoriteDialogFragmentSubcomponentBuilderProvider;

    private Provider<FragmentBuildersModule_ContributeBonusFragment.BonusFragmentSubcomponent.Builder>
        bonusFragmentSubcomponentBuilderProvider;

    private Provider<
            FragmentBuildersModule_ContributeOnboardingMainFragment
                .OnboardingMainFragmentSubcomponent.Builder>
        onboardingMainFragmentSubcomponentBuilderProvider;

    private Provider<
            FragmentBuildersModule_ContributeOnboardingNotificationScreen
                .OnboardingNotificationScreenSubcomponent.Builder>
        onboardingNotificationScreenSubcomponentBuilderProvider;

    private Provider<
            FragmentBuildersModule_ContributeOnboardingContentFragment
                .OnboardingContentFragmentSubcomponent.Builder>
        onboardingContentFragmentSubcomponentBuilderProvider;

    private Provider<
            FragmentBuildersModule_ContributeAcceptedChatBotFragment.ChatBotFragmentSubcomponent
                .Builder>
        chatBotFragmentSubcomponentBuilderProvider;

    private Provider<
            FragmentBuildersModule_ContributeInitialChatBotScreenFragment
                .InitialChatBotScreenFragmentSubcomponent.Builder>
        initialChatBotScreenFragmentSubcomponentBuilderProvider;

    private Provider<
            FragmentBuildersModule_ContributeConnectionTypeFragment
                .ConnectionTypeFragmentSubcomponent.Builder>
        connectionTypeFragmentSubcomponentBuilderProvider;

    private Provider<
            FragmentBuildersModule_ContributeManageMembershipFragment
                .ManageMembershipFragmentSubcomponent.Builder>
        manageMembershipFragmentSubcomponentBuilderProvider;

    private Provider<
            FragmentBuildersModule_ContributeChooseCountryCodeFragment
                .ChooseCountryCodeFragmentSubcomponent.Builder>
        chooseCountryCodeFragmentSubcomponentBuilderProvider;

    /**
     * Fills every builder provider with an anonymous Provider. Nothing is built here: a builder
     * exists only once get() is called. No assignment reads another field, so the order of these
     * blocks can change freely. The seedInstance argument is not read in this body.
     */
    private void initialize(final MainActivity seedInstance) {
      // Each get() returns a new builder rather than a cached one. Two injections of the same
      // fragment type therefore never share builder state. The same holds for every provider in
      // this method.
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
      this.onboardingMainFragmentSubcomponentBuilderProvider =
          new Provider<FragmentBuildersModule_ContributeOnboardingMainFragment.OnboardingMainFragmentSubcomponent.Builder>() {
            @Override
            public FragmentBuildersModule_ContributeOnboardingMainFragment.OnboardingMainFragmentSubcomponent.Builder get() {
              // Unlike most of the others, this provider returns a prefixed builder class,
              // FBM_COMF_OnboardingMainFragmentSubcomponentBuilder. The prefixed name must match
              // the builder class exactly. The same applies to the other FBM_ builders below.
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
              // Returns the prefixed FBM_CCCCF_ builder rather than a
              // ChooseCountryCodeFragmentSubcomponentBuilder. Renaming either side requires
              // changing this line too.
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
     * Entry point called with the activity to fill. The instance returned by injectMainActivity is
     * discarded because injection mutates the activity in place.
     */
    @Override
    public void inject(MainActivity instance) {
      injectMainActivity(instance);
    }

    /**
     * Sets each injected member of MainActivity through its MembersInjector, one call per member.
     * Every value is fetched at the moment of injection, so a member holds whatever its provider
     * yields for this activity. Returns the same instance it was given.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      // The fragment injector comes from this subcomponent, not the root. Fragments hosted by this
      // activity are therefore injected through the builder providers set up in initialize.
      MainActivity_MembersInjector.injectFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      // This and the following calls read providers from the enclosing root component, so
      // MainActivity receives the same providers that other subcomponents use.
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
      MainActivity_MembersInjector.injectAccessTokenExchange(
          instance, DaggerAppComponent.this.providesTokenCredentialsConverterProvider.get());
      MainActivity_MembersInjector.injectViewModelFactory(
          instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      // The main activity view model is obtained through a method on the root component rather
      // than one of its provider fields.
      MainActivity_MembersInjector.injectMainActivityViewModel(
          instance, DaggerAppComponent.this.getMainActivityViewModel());
      MainActivity_MembersInjector.injectExpertManager(
          instance, DaggerAppComponent.this.providesExpertManagerProvider.get());
      MainActivity_MembersInjector.injectLightstreamerManager(
          instance, DaggerAppComponent.this.provideLightstreamerManagerProvider.get());
      // Unlike the members above, the mobile config view model comes from this subcomponent's own
      // getMobileConfigViewModel, not from DaggerAppComponent.this.
      MainActivity_MembersInjector.injectMobileConfigViewModel(
          instance, getMobileConfigViewModel());
      return instance;
    }

    
    /**
     * Subcomponent for WhatsNewFragment. The constructor keeps nothing from seedInstance, and each
     * inject call works only on the instance passed to it.
     */
    private final class WhatsNewFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeWhatsNewFragment.WhatsNewFragmentSubcomponent {
      private WhatsNewFragmentSubcomponentImpl(WhatsNewFragment seedInstance) {}

      @Override
      public void inject(WhatsNewFragment instance) {
        injectWhatsNewFragment(instance);
      }

      /**
       * The only member set on WhatsNewFragment is prefs. Adding an injected member to the
       * fragment requires a matching call here.
       */
      private WhatsNewFragment injectWhatsNewFragment(WhatsNewFragment instance) {
        // Uses the same root providesPrefsProvider that injectMainActivity reads, so the fragment
        // and its host activity take prefs from one provider.
        WhatsNewFragment_MembersInjector.injectPrefs(
            instance, DaggerAppComponent.this.providesPrefsProvider.get());
        return instance;
      }
    }
  }

}
