package com.zaldator.google.di;
import com.zaldator.google.db.JaDataBase;
import com.zaldator.google.db.messages.MessagesRepo;
import com.zaldator.google.db.pearlAiConversation.PearlChatBotMessagesRepo;
import com.zaldator.google.db.question.QuestionsRepo;
import com.zaldator.google.domain.experts.IExpertManager;
import com.zaldator.google.domain.gtm.IGTMManager;
import com.zaldator.google.domain.instantanswer.InstantAnswersManager;
import com.zaldator.google.domain.questions.QuestionsManager;
import com.zaldator.google.fragment.main.home.dynamicStatus.VideoPlayerFragment;
import com.zaldator.google.fragment.main.home.survey.SurveyBottomSheetFragment;
import com.zaldator.google.fragment.main.home.survey.SurveyBottomSheetFragment_MembersInjector;
import com.zaldator.google.fragment.main.inbox.QuestionListFragment;
import com.zaldator.google.fragment.main.inbox.QuestionListFragment_MembersInjector;
import com.zaldator.google.fragment.main.inbox.QuestionsListViewModel;
import com.zaldator.google.fragment.main.settings.SettingsFragment;
import com.zaldator.google.fragment.main.settings.SettingsFragment_MembersInjector;
import com.zaldator.google.fragment.qna.QnaChatFragment;
import com.zaldator.google.fragment.qna.QnaChatFragment_MembersInjector;
import com.zaldator.google.fragment.qna.QnaImagesViewModel;
import com.zaldator.google.fragment.qna.VideoCallFragment;
import com.zaldator.google.fragment.qna.VideoCallFragment_MembersInjector;
import com.zaldator.google.fragment.relatedQuestions.RelatedQuestionsChatFragment;
import com.zaldator.google.fragment.relatedQuestions.RelatedQuestionsChatFragment_MembersInjector;
import com.zaldator.google.fragment.relatedQuestions.RelatedQuestionsFragment;
import com.zaldator.google.fragment.relatedQuestions.RelatedQuestionsFragment_MembersInjector;
import com.zaldator.google.fragment.secondOpinion.SecondOpinionFragment;
import com.zaldator.google.fragment.secondOpinion.SecondOpinionFragment_MembersInjector;
import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.network.jate.IJateNetworkProvider;
import com.zaldator.google.network.lightStreamer.LightstreamerSubscriptionService;
import com.zaldator.google.network.videocalls.IMySecureComProvider;
import com.zaldator.google.prefs.IPrefs;
import com.zaldator.google.util.auth.ITokenCredentialsConverter;
import com.zaldator.google.view.WhatsNewFragment;
import com.zaldator.google.view.WhatsNewFragment_MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Root component for the app. Each Provider field supplies one shared binding that the nested
 * fragment subcomponents read directly. Every get() call is made at injection time, so a fragment
 * gets whatever its provider yields at that moment.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * The database provider is the base that the repo providers below draw from. All these fields
   * must be assigned before any fragment is injected, or the get() calls in the nested classes
   * throw NullPointerException.
   */
  private Provider<JaDataBase> providesRoomDatabaseProvider;

  private Provider<QuestionsRepo> provideQuestionRepoProvider;

  private Provider<MessagesRepo> provideMessageRepoProvider;

  private Provider<PearlChatBotMessagesRepo> providePearlChatBotMessagesRepoProvider;

  private Provider<IExpertManager> providesExpertManagerProvider;

  private Provider<IMySecureComProvider> providesVideoCallsNetworkProvider;

  private Provider<InstantAnswersManager> providesInstantAnswersManagerProvider;

  private Provider<LightstreamerSubscriptionService>
      provideLightstreamerSubscriptionServiceProvider;

  private Provider<QuestionsListViewModel> providesQuestionsListViewModelProvider;

  private Provider<ITokenCredentialsConverter> providesTokenCredentialsConverterProvider;

  private Provider<IPrefs> providesPrefsProvider;

  private Provider<QuestionsManager> providesQuestionManagerProvider;

  private Provider<IJateNetworkProvider> providesJateNetworkProvider;

  private Provider<IGTMManager> providesGTMManagerProvider;

  private Provider<INetworkProvider> providesNetworkProvider;

  /**
   * Subcomponent for the main activity. It groups one Impl/Builder pair per fragment, and the
   * inner classes reach the outer component's provider fields through the enclosing instance.
   */
  private final class MainActivitySubcomponentImpl
      implements MainActivityModule_ContributeMainActivity.MainActivitySubcomponent {

    /**
     * Each fragment subcomponent follows the same pattern. The Builder stores a non-null fragment,
     * and build() makes an Impl whose inject() fills that fragment's fields. The constructor takes
     * the seed but does not keep it, so inject() acts only on the fragment passed to it.
     */
    private final class WhatsNewFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeWhatsNewFragment.WhatsNewFragmentSubcomponent {
      private WhatsNewFragmentSubcomponentImpl(WhatsNewFragment seedInstance) {}

      @Override
      public void inject(WhatsNewFragment arg0) {
        injectWhatsNewFragment(arg0);
      }

      /**
       * This returns the same instance it was given, so a caller can chain on it. The public
       * inject() discards the return value.
       */
      private WhatsNewFragment injectWhatsNewFragment(WhatsNewFragment instance) {
        WhatsNewFragment_MembersInjector.injectPrefs(instance, providesPrefsProvider.get());
        return instance;
      }
    }

    /**
     * This builder must receive seedInstance() before build(). Calling seedInstance() again
     * replaces the stored fragment, and each build() call makes a fresh Impl from whatever
     * fragment is stored at that point.
     */
    private final class WhatsNewFragmentSubcomponentBuilder
        extends FragmentBuildersModule_ContributeWhatsNewFragment.WhatsNewFragmentSubcomponent.Builder {
      private WhatsNewFragment seedInstance;

      @Override
      public void seedInstance(WhatsNewFragment arg0) {
        // A null fragment is rejected here with a NullPointerException, so build() never sees null
        // through this path.
        seedInstance = Preconditions.checkNotNull(arg0);
      }

      @Override
      public FragmentBuildersModule_ContributeWhatsNewFragment.WhatsNewFragmentSubcomponent build() {
        // If seedInstance() was never called, this throws IllegalStateException naming
        // WhatsNewFragment, rather than building a subcomponent with no seed.
        Preconditions.checkBuilderRequirement(seedInstance, WhatsNewFragment.class);
        return new WhatsNewFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class VideoPlayerFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeVideoPlayerFragment.VideoPlayerFragmentSubcomponent {
      private VideoPlayerFragmentSubcomponentImpl(VideoPlayerFragment seedInstance) {}

      /**
       * This is kept to satisfy the subcomponent interface. Calling it leaves the fragment
       * unchanged.
       */
      @Override
      public void inject(VideoPlayerFragment arg0) {
        // No members injection required
      }
    }

    private final class VideoPlayerFragmentSubcomponentBuilder
        extends FragmentBuildersModule_ContributeVideoPlayerFragment.VideoPlayerFragmentSubcomponent.Builder {
      private VideoPlayerFragment seedInstance;

      @Override
      public void seedInstance(VideoPlayerFragment arg0) {
        seedInstance = Preconditions.checkNotNull(arg0);
      }

      @Override
      public FragmentBuildersModule_ContributeVideoPlayerFragment.VideoPlayerFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, VideoPlayerFragment.class);
        return new VideoPlayerFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class VideoCallFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeVideoCallFragment.VideoCallFragmentSubcomponent {
      private VideoCallFragmentSubcomponentImpl(VideoCallFragment seedInstance) {}

      @Override
      public void inject(VideoCallFragment arg0) {
        injectVideoCallFragment(arg0);
      }

      private VideoCallFragment injectVideoCallFragment(VideoCallFragment instance) {
        // The video-call provider is fetched on every inject() call rather than once per
        // subcomponent, so re-injecting a recreated fragment asks the provider again.
        VideoCallFragment_MembersInjector.injectMySecureComProvider(instance,
            providesVideoCallsNetworkProvider.get());
        return instance;
      }
    }

    private final class VideoCallFragmentSubcomponentBuilder
        extends FragmentBuildersModule_ContributeVideoCallFragment.VideoCallFragmentSubcomponent.Builder {
      private VideoCallFragment seedInstance;

      @Override
      public void seedInstance(VideoCallFragment arg0) {
        seedInstance = Preconditions.checkNotNull(arg0);
      }

      @Override
      public FragmentBuildersModule_ContributeVideoCallFragment.VideoCallFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, VideoCallFragment.class);
        return new VideoCallFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class SurveyBottomSheetFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeSurveyBottomSheetFragment.SurveyBottomSheetFragmentSubcomponent {
      private SurveyBottomSheetFragmentSubcomponentImpl(SurveyBottomSheetFragment seedInstance) {}

      @Override
      public void inject(SurveyBottomSheetFragment arg0) {
        injectSurveyBottomSheetFragment(arg0);
      }

      /**
       * Prefs is set before the network provider. Each setter only assigns a field, so the order
       * matters only if a fragment setter has side effects.
       */
      private SurveyBottomSheetFragment injectSurveyBottomSheetFragment(
          SurveyBottomSheetFragment instance) {
        SurveyBottomSheetFragment_MembersInjector.injectPrefs(instance,
            providesPrefsProvider.get());
        SurveyBottomSheetFragment_MembersInjector.injectNetworkProvider(instance,
            providesNetworkProvider.get());
        return instance;
      }
    }

    private final class SurveyBottomSheetFragmentSubcomponentBuilder
        extends FragmentBuildersModule_ContributeSurveyBottomSheetFragment.SurveyBottomSheetFragmentSubcomponent.Builder {
      private SurveyBottomSheetFragment seedInstance;

      @Override
      public void seedInstance(SurveyBottomSheetFragment arg0) {
        seedInstance = Preconditions.checkNotNull(arg0);
      }

      @Override
      public FragmentBuildersModule_ContributeSurveyBottomSheetFragment.SurveyBottomSheetFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, SurveyBottomSheetFragment.class);
        return new SurveyBottomSheetFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class SettingsFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeSettingsFragment.SettingsFragmentSubcomponent {
      private SettingsFragmentSubcomponentImpl(SettingsFragment seedInstance) {}

      @Override
      public void inject(SettingsFragment arg0) {
        injectSettingsFragment(arg0);
      }

      /**
       * This fills five members, in order: prefs, network provider, database, view model and token
       * converter. The view model comes from the outer component's getSettingsViewModel(), not
       * from a provider field here.
       */
      private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
        SettingsFragment_MembersInjector.injectPrefs(instance, providesPrefsProvider.get());
        SettingsFragment_MembersInjector.injectNetworkProvider(instance,
            providesNetworkProvider.get());
        SettingsFragment_MembersInjector.injectJaDataBase(instance,
            providesRoomDatabaseProvider.get());
        // This calls through DaggerAppComponent.this because the method belongs to the root
        // component, not to this subcomponent.
        SettingsFragment_MembersInjector.injectViewModel(instance,
            DaggerAppComponent.this.getSettingsViewModel());
        SettingsFragment_MembersInjector.injectTokenCredentialsConverter(instance,
            providesTokenCredentialsConverterProvider.get());
        return instance;
      }
    }

    private final class SettingsFragmentSubcomponentBuilder
        extends FragmentBuildersModule_ContributeSettingsFragment.SettingsFragmentSubcomponent.Builder {
      private SettingsFragment seedInstance;

      @Override
      public void seedInstance(SettingsFragment arg0) {
        seedInstance = Preconditions.checkNotNull(arg0);
      }

      @Override
      public FragmentBuildersModule_ContributeSettingsFragment.SettingsFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, SettingsFragment.class);
        return new SettingsFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class SecondOpinionFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeSecondOpinionFragment.SecondOpinionFragmentSubcomponent {
      private SecondOpinionFragmentSubcomponentImpl(SecondOpinionFragment seedInstance) {}

      @Override
      public void inject(SecondOpinionFragment arg0) {
        injectSecondOpinionFragment(arg0);
      }

      /**
       * This needs the GTM manager in addition to prefs and network. Adding a member to
       * SecondOpinionFragment means adding a matching injector call here.
       */
      private SecondOpinionFragment injectSecondOpinionFragment(SecondOpinionFragment instance) {
        SecondOpinionFragment_MembersInjector.injectPrefs(instance, providesPrefsProvider.get());
        SecondOpinionFragment_MembersInjector.injectGtmManager(instance,
            providesGTMManagerProvider.get());
        SecondOpinionFragment_MembersInjector.injectNetworkProvider(instance,
            providesNetworkProvider.get());
        return instance;
      }
    }

    private final class SecondOpinionFragmentSubcomponentBuilder
        extends FragmentBuildersModule_ContributeSecondOpinionFragment.SecondOpinionFragmentSubcomponent.Builder {
      private SecondOpinionFragment seedInstance;

      @Override
      public void seedInstance(SecondOpinionFragment arg0) {
        seedInstance = Preconditions.checkNotNull(arg0);
      }

      @Override
      public FragmentBuildersModule_ContributeSecondOpinionFragment.SecondOpinionFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, SecondOpinionFragment.class);
        return new SecondOpinionFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class RelatedQuestionsFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeRelatedQuestionsFragment.RelatedQuestionsFragmentSubcomponent {
      private RelatedQuestionsFragmentSubcomponentImpl(RelatedQuestionsFragment seedInstance) {}

      @Override
      public void inject(RelatedQuestionsFragment arg0) {
        injectRelatedQuestionsFragment(arg0);
      }

      /**
       * RelatedQuestionsFragment and RelatedQuestionsChatFragment receive the same three members.
       * A change to one list does not carry over to the other.
       */
      private RelatedQuestionsFragment injectRelatedQuestionsFragment(
          RelatedQuestionsFragment instance) {
        RelatedQuestionsFragment_MembersInjector.injectPrefs(instance, providesPrefsProvider.get());
        RelatedQuestionsFragment_MembersInjector.injectNetworkProvider(instance,
            providesNetworkProvider.get());
        RelatedQuestionsFragment_MembersInjector.injectExpertManager(instance,
            providesExpertManagerProvider.get());
        return instance;
      }
    }

    private final class RelatedQuestionsFragmentSubcomponentBuilder
        extends FragmentBuildersModule_ContributeRelatedQuestionsFragment.RelatedQuestionsFragmentSubcomponent.Builder {
      private RelatedQuestionsFragment seedInstance;

      @Override
      public void seedInstance(RelatedQuestionsFragment arg0) {
        seedInstance = Preconditions.checkNotNull(arg0);
      }

      @Override
      public FragmentBuildersModule_ContributeRelatedQuestionsFragment.RelatedQuestionsFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, RelatedQuestionsFragment.class);
        return new RelatedQuestionsFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class RelatedQuestionsChatFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeRelatedQuestionsChatFragment.RelatedQuestionsChatFragmentSubcomponent {
      private RelatedQuestionsChatFragmentSubcomponentImpl(
          RelatedQuestionsChatFragment seedInstance) {}

      @Override
      public void inject(RelatedQuestionsChatFragment arg0) {
        injectRelatedQuestionsChatFragment(arg0);
      }

      private RelatedQuestionsChatFragment injectRelatedQuestionsChatFragment(
          RelatedQuestionsChatFragment instance) {
        RelatedQuestionsChatFragment_MembersInjector.injectPrefs(instance,
            providesPrefsProvider.get());
        RelatedQuestionsChatFragment_MembersInjector.injectNetworkProvider(instance,
            providesNetworkProvider.get());
        RelatedQuestionsChatFragment_MembersInjector.injectExpertManager(instance,
            providesExpertManagerProvider.get());
        return instance;
      }
    }

    private final class RelatedQuestionsChatFragmentSubcomponentBuilder
        extends FragmentBuildersModule_ContributeRelatedQuestionsChatFragment.RelatedQuestionsChatFragmentSubcomponent.Builder {
      private RelatedQuestionsChatFragment seedInstance;

      @Override
      public void seedInstance(RelatedQuestionsChatFragment arg0) {
        seedInstance = Preconditions.checkNotNull(arg0);
      }

      @Override
      public FragmentBuildersModule_ContributeRelatedQuestionsChatFragment.RelatedQuestionsChatFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, RelatedQuestionsChatFragment.class);
        return new RelatedQuestionsChatFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class QuestionListFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeQuestionListFragment.QuestionListFragmentSubcomponent {
      private QuestionListFragmentSubcomponentImpl(QuestionListFragment seedInstance) {}

      @Override
      public void inject(QuestionListFragment arg0) {
        injectQuestionListFragment(arg0);
      }

      /**
       * This is the widest injection in this subcomponent, with ten members. Every provider it
       * touches must be initialised in the root component before the inbox fragment is first
       * attached.
       */
      private QuestionListFragment injectQuestionListFragment(QuestionListFragment instance) {
        QuestionListFragment_MembersInjector.injectPrefs(instance, providesPrefsProvider.get());
        QuestionListFragment_MembersInjector.injectNetworkProvider(instance,
            providesNetworkProvider.get());
        QuestionListFragment_MembersInjector.injectExpertManager(instance,
            providesExpertManagerProvider.get());
        QuestionListFragment_MembersInjector.injectQuestionsRepo(instance,
            provideQuestionRepoProvider.get());
        QuestionListFragment_MembersInjector.injectInstantAnswersManager(instance,
            providesInstantAnswersManagerProvider.get());
        QuestionListFragment_MembersInjector.injectMessageRepo(instance,
            provideMessageRepoProvider.get());
        QuestionListFragment_MembersInjector.injectQuestionsManager(instance,
            providesQuestionManagerProvider.get());
        QuestionListFragment_MembersInjector.injectLsSubscriptionService(instance,
            provideLightstreamerSubscriptionServiceProvider.get());
        // The questions-list view model comes from a root provider field. QnaChatFragment reads
        // the same field, so if the provider is scoped, both fragments see one instance.
        QuestionListFragment_MembersInjector.injectQuestionsListViewModel(instance,
            providesQuestionsListViewModelProvider.get());
        QuestionListFragment_MembersInjector.injectPearlChatBotMessagesRepo(instance,
            providePearlChatBotMessagesRepoProvider.get());
        return instance;
      }
    }

    private final class QuestionListFragmentSubcomponentBuilder
        extends FragmentBuildersModule_ContributeQuestionListFragment.QuestionListFragmentSubcomponent.Builder {
      private QuestionListFragment seedInstance;

      @Override
      public void seedInstance(QuestionListFragment arg0) {
        seedInstance = Preconditions.checkNotNull(arg0);
      }

      @Override
      public FragmentBuildersModule_ContributeQuestionListFragment.QuestionListFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, QuestionListFragment.class);
        return new QuestionListFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * The Q&A chat fragment needs both the root view model (getQnaViewModel) and a view model
     * built locally by this subcomponent.
     */
    private final class QnaChatFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeQnaChatFragment.QnaChatFragmentSubcomponent {
      private QnaChatFragmentSubcomponentImpl(QnaChatFragment seedInstance) {}

      /**
       * This builds a new QnaImagesViewModel on every call. Each injection therefore gets its own
       * images view model, which is never shared between fragments or kept by this subcomponent.
       */
      private QnaImagesViewModel getQnaImagesViewModel() {
        return new QnaImagesViewModel(providesNetworkProvider.get());
      }

      @Override
      public void inject(QnaChatFragment arg0) {
        injectQnaChatFragment(arg0);
      }

      /**
       * This sets twelve members. Both the messages repo and the questions repo come from
       * providers backed by the database, so the database provider has to be ready first.
       */
      private QnaChatFragment injectQnaChatFragment(QnaChatFragment instance) {
        QnaChatFragment_MembersInjector.injectMessagesRepo(instance,
            provideMessageRepoProvider.get());
        QnaChatFragment_MembersInjector.injectQuestionsRepo(instance,
            provideQuestionRepoProvider.get());
        QnaChatFragment_MembersInjector.injectPrefs(instance, providesPrefsProvider.get());
        QnaChatFragment_MembersInjector.injectNetworkProvider(instance,
            providesNetworkProvider.get());
        QnaChatFragment_MembersInjector.injectJateNetworkProvider(instance,
            providesJateNetworkProvider.get());
        QnaChatFragment_MembersInjector.injectMySecureComProvider(instance,
            providesVideoCallsNetworkProvider.get());
        QnaChatFragment_MembersInjector.injectGtmManager(instance, providesGTMManagerProvider.get());
        QnaChatFragment_MembersInjector.injectExpertManager(instance,
            providesExpertManagerProvider.get());
        // The outer component's getQnaViewModel() is called once per injection, and its result is
        // passed straight in.
        QnaChatFragment_MembersInjector.injectQnaViewModel(instance,
            DaggerAppComponent.this.getQnaViewModel());
        // Unlike the provider-backed members, this value is built here, so its only dependency is
        // the network provider read inside getQnaImagesViewModel().
        QnaChatFragment_MembersInjector.injectQnaImagesViewModel(instance, getQnaImagesViewModel());
        QnaChatFragment_MembersInjector.injectQuestionsListViewModel(instance,
            providesQuestionsListViewModelProvider.get());
        QnaChatFragment_MembersInjector.injectQuestionsManager(instance,
            providesQuestionManagerProvider.get());
        return instance;
      }
    }
  }
}
