/*
 * Declares which fragments can receive members injection through dagger.android: each abstract
 * method annotated with @ContributesAndroidInjector names one fragment type, and Dagger turns it
 * into a subcomponent plus a map entry keyed by that fragment's class. When a fragment is injected
 * through dagger.android, its class is looked up in that map, the subcomponent is built and the
 * fragment's fields are filled. A fragment missing from this list has no entry, so injecting it
 * fails. The methods are never called; only their return types and names matter.
 */
package com.zaldator.google.di;

import com.zaldator.google.fragment.expert.ExpertProfileFragment;
import com.zaldator.google.fragment.favoriteExpert.FavoriteExpertAskQuestionFragment;
import com.zaldator.google.fragment.favoriteExpert.FavoriteExpertListFragment;
import com.zaldator.google.fragment.main.MainFragment;
import com.zaldator.google.fragment.main.ask_question.AskQuestionFragment;
import com.zaldator.google.fragment.main.ask_question.ChooseCategoryFragment;
import com.zaldator.google.fragment.main.chatbot.ChatBotFragment;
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
import com.zaldator.google.util.phonenumberkit.ChooseCountryCodeFragment;
import com.zaldator.google.util.updateapp.UpdateDialogFragment;
import com.zaldator.google.view.WhatsNewFragment;
import com.zaldator.google.view.bonus.BonusFragment;

import dagger.android.ContributesAndroidInjector;

/**
 * Each contributed subcomponent becomes a child of whatever component includes this module, so the
 * listed fragments can only receive bindings available there.
 */
@dagger.Module
public abstract class FragmentBuildersModule {

    /**
     * No modules are given to the annotation, so a fragment's subcomponent adds no bindings beyond
     * the fragment instance itself and relies on its parent for everything else.
     */
    @ContributesAndroidInjector
    abstract MainFragment contributeMainFragment();

    @ContributesAndroidInjector
    abstract HomeFragment contributeHomeFragment();

    @ContributesAndroidInjector
    abstract VideoPlayerFragment contributeVideoPlayerFragment();

    @ContributesAndroidInjector
    abstract InitialChatBotScreenFragment contributeInitialChatBotScreenFragment();

    /**
     * The method name, not the fragment name, fixes the companion module's name, here
     * FragmentBuildersModule_ContributeAcceptedChatBotFragment; renaming the method renames that
     * module and any reference to it.
     */
    @ContributesAndroidInjector
    abstract ChatBotFragment contributeAcceptedChatBotFragment();

    @ContributesAndroidInjector
    abstract QuestionListFragment contributeQuestionListFragment();

    /**
     * The three onboarding fragments need separate entries because the lookup matches a fragment's
     * exact class, not a shared supertype.
     */
    @ContributesAndroidInjector
    abstract OnboardingMainFragment contributeOnboardingMainFragment();

    @ContributesAndroidInjector
    abstract OnboardingContentFragment contributeOnboardingContentFragment();

    @ContributesAndroidInjector
    abstract OnboardingNotificationScreen contributeOnboardingNotificationScreen();

    @ContributesAndroidInjector
    abstract RelatedQuestionsFragment contributeRelatedQuestionsFragment();

    @ContributesAndroidInjector
    abstract RelatedQuestionsChatFragment contributeRelatedQuestionsChatFragment();

    @ContributesAndroidInjector
    abstract SettingsFragment contributeSettingsFragment();

    @ContributesAndroidInjector
    abstract ManageMembershipFragment contributeManageMembershipFragment();

    @ContributesAndroidInjector
    abstract EditPhoneNumberFragment contributeEditPhoneNumberFragment();

    @ContributesAndroidInjector
    abstract EditEmailFragment contributeEditEmailFragment();

    @ContributesAndroidInjector
    abstract EditPasswordFragment contributeEditPasswordFragment();

    @ContributesAndroidInjector
    abstract EditProfileFragment contributeEditProfileFragment();

    /**
     * ChooseCountryCodeFragment and the fragments from the util.updateapp and view packages sit
     * outside the fragment package but are injected through the same map.
     */
    @ContributesAndroidInjector
    abstract ChooseCountryCodeFragment contributeChooseCountryCodeFragment();

    @ContributesAndroidInjector
    abstract ExpertProfileFragment contributeExpertProfileFragment();

    @ContributesAndroidInjector
    abstract ConnectionTypeFragment contributeConnectionTypeFragment();

    @ContributesAndroidInjector
    abstract BonusFragment contributeBonusFragment();

    @ContributesAndroidInjector
    abstract SecondOpinionFragment contributeSecondOpinionFragment();

    @ContributesAndroidInjector
    abstract AskQuestionFragment contributeAskQuestionFragment();

    @ContributesAndroidInjector
    abstract AddToFavoriteDialogFragment contributeAddToFavoriteDialogFragment();

    @ContributesAndroidInjector
    abstract ChooseCategoryFragment contributeChooseCategoryFragment();

    @ContributesAndroidInjector
    abstract QnaChatFragment contributeQnaChatFragment();

    @ContributesAndroidInjector
    abstract VideoCallFragment contributeVideoCallFragment();

    @ContributesAndroidInjector
    abstract FavoriteExpertAskQuestionFragment contributeFavoriteExpertAskQuestionFragment();

    @ContributesAndroidInjector
    abstract FavoriteExpertListFragment contributeFavoriteExpertListFragment();

    @ContributesAndroidInjector
    abstract SurveyBottomSheetFragment contributeSurveyBottomSheetFragment();

    @ContributesAndroidInjector
    abstract WhatsNewFragment contributeWhatsNewFragment();

    /**
     * Adding a fragment means adding one more method like these; listing the same fragment type
     * twice would create two entries with the same class key, which Dagger rejects when building
     * the graph.
     */
    @ContributesAndroidInjector
    abstract UpdateDialogFragment contributeUpdateDialogFragment();

}
