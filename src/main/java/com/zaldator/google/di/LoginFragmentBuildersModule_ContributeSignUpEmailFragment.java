/*
 * Binds a subcomponent builder for SignUpEmailFragment into the injector-factory map, keyed by
 * that class, so the dispatching injector can inject the fragment.
 */
package com.zaldator.google.di;

import com.zaldator.google.fragment.login.signup.SignUpEmailFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = LoginFragmentBuildersModule_ContributeSignUpEmailFragment.SignUpEmailFragmentSubcomponent.class)
public abstract class LoginFragmentBuildersModule_ContributeSignUpEmailFragment {

    private LoginFragmentBuildersModule_ContributeSignUpEmailFragment() {}

    @Binds
    @IntoMap
    @ClassKey(SignUpEmailFragment.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(SignUpEmailFragmentSubcomponent.Builder builder);

    /**
     * Carries no scope, so each injection builds a new subcomponent and no instance is shared
     * between fragment instances.
     */
    @Subcomponent
    public interface SignUpEmailFragmentSubcomponent extends AndroidInjector<SignUpEmailFragment> {

        @Subcomponent.Builder abstract class Builder extends AndroidInjector.Builder<SignUpEmailFragment> {}
    }
}
