/*
 * Makes SignUpExpertsSlidesFragment injectable via the dispatching injector. Its class keys the
 * map entry, and the bound builder creates a subcomponent seeded with the fragment.
 */
package com.zaldator.google.di;

import com.zaldator.google.fragment.login.signup.experts.SignUpExpertsSlidesFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = LoginFragmentBuildersModule_ContributeSignUpExpertsSlidesFragment.SignUpExpertsSlidesFragmentSubcomponent.class)
public abstract class LoginFragmentBuildersModule_ContributeSignUpExpertsSlidesFragment {

    private LoginFragmentBuildersModule_ContributeSignUpExpertsSlidesFragment() {}

    /**
     * Binding the builder works because AndroidInjector.Builder implements
     * AndroidInjector.Factory.
     */
    @Binds
    @IntoMap
    @ClassKey(SignUpExpertsSlidesFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SignUpExpertsSlidesFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface SignUpExpertsSlidesFragmentSubcomponent extends AndroidInjector<SignUpExpertsSlidesFragment> {

        /**
         * The builder is abstract, and Dagger supplies its build method and seeding.
         */
        @Subcomponent.Builder abstract class Builder extends AndroidInjector.Builder<SignUpExpertsSlidesFragment> {}
    }
}
