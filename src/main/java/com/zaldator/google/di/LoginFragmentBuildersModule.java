/*
 * Names the fragments that get their own injectors under LoginActivity's subcomponent. The
 * abstract methods are never called; only their return types matter. For each one, Dagger sets up
 * a subcomponent and a class-keyed injector factory, shaped like the
 * LoginFragmentBuildersModule_Contribute modules. Because this module is installed under the
 * activity, those fragment injectors can use the activity's bindings.
 */
package com.zaldator.google.di;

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
import com.zaldator.google.fragment.onboarding.OnboardingContentFragment;
import com.zaldator.google.fragment.onboarding.OnboardingMainFragment;
import com.zaldator.google.fragment.onboarding.OnboardingNotificationScreen;
import com.zaldator.google.util.phonenumberkit.ChooseCountryCodeFragment;
import com.zaldator.google.util.updateapp.UpdateDialogFragment;

import dagger.android.ContributesAndroidInjector;

@dagger.Module
public abstract class LoginFragmentBuildersModule {
    /**
     * An annotation with no arguments installs no extra modules, so this fragment gets only what
     * the parent graphs provide, plus its own instance.
     */
    @ContributesAndroidInjector
    abstract LoginZaldaTorFragment contributeLoginZaldaTorFragment();

    /**
     * Method names play no part in lookup. This one ends in Fragment while its return type does
     * not, and injection still keys on LoginWithPhoneNumber.class.
     */
    @ContributesAndroidInjector
    abstract LoginWithPhoneNumber contributeLoginWithPhoneNumberFragment();

    @ContributesAndroidInjector
    abstract SipCcFragment contributeSipCcFragment();

    @ContributesAndroidInjector
    abstract SipLoginFragment contributeSipLoginFragment();

    @ContributesAndroidInjector
    abstract FirstLaunchFragment contributeFirstLaunchFragment();

    @ContributesAndroidInjector
    abstract SignUpEmailFragment contributeSignUpEmailFragment();

    @ContributesAndroidInjector
    abstract SignUpAskQuestionFragment contributeSignUpAskQuestionFragment();

    @ContributesAndroidInjector
    abstract SignUpExpertsSlidesFragment contributeSignUpExpertsSlidesFragment();

    @ContributesAndroidInjector
    abstract OnboardingMainFragment contributeOnboardingMainFragment();

    @ContributesAndroidInjector
    abstract OnboardingContentFragment contributeOnboardingContentFragment();

    @ContributesAndroidInjector
    abstract OnboardingNotificationScreen contributeOnboardingNotificationScreen();

    @ContributesAndroidInjector
    abstract LoginCheckMagicLink contributeLoginCheckMagicLinkFragment();

    @ContributesAndroidInjector
    abstract ForgotPasswordFragment contributeForgotPasswordFragment();

    /**
     * Return types must be distinct within this module because each one becomes a map key; listing
     * a fragment twice fails with a duplicate key.
     */
    @ContributesAndroidInjector
    abstract UpdateDialogFragment contributeUpdateDialogFragment();

    @ContributesAndroidInjector
    abstract ChooseCountryCodeFragment contributeChooseCountryCodeFragment();
}
