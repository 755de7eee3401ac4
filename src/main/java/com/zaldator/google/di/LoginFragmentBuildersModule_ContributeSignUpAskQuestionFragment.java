/*
 * Registers SignUpAskQuestionFragment in the class-keyed injector-factory map. When the fragment
 * asks to be injected, its class selects this builder, which seeds the fragment and builds a
 * subcomponent to inject it.
 */
package com.zaldator.google.di;

import com.zaldator.google.fragment.login.signup.askquestion.SignUpAskQuestionFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = LoginFragmentBuildersModule_ContributeSignUpAskQuestionFragment.SignUpAskQuestionFragmentSubcomponent.class)
public abstract class LoginFragmentBuildersModule_ContributeSignUpAskQuestionFragment {

    private LoginFragmentBuildersModule_ContributeSignUpAskQuestionFragment() {}

    /**
     * The ClassKey must be the fragment's concrete class, because lookup uses the runtime class of
     * the instance being injected.
     */
    @Binds
    @IntoMap
    @ClassKey(SignUpAskQuestionFragment.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(SignUpAskQuestionFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface SignUpAskQuestionFragmentSubcomponent extends AndroidInjector<SignUpAskQuestionFragment> {

        @Subcomponent.Builder abstract class Builder extends AndroidInjector.Builder<SignUpAskQuestionFragment> {}
    }
}
