/*
 * Adds an injector for OnboardingMainFragment to the class-keyed factory map. Injecting the
 * fragment looks up its class there and gets a builder that creates one subcomponent per
 * injection.
 */
package com.zaldator.google.di;

import com.zaldator.google.fragment.onboarding.OnboardingMainFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = LoginFragmentBuildersModule_ContributeOnboardingMainFragment.OnboardingMainFragmentSubcomponent.class)
public abstract class LoginFragmentBuildersModule_ContributeOnboardingMainFragment {

    private LoginFragmentBuildersModule_ContributeOnboardingMainFragment() {}

    @Binds
    @IntoMap
    @ClassKey(OnboardingMainFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(OnboardingMainFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface OnboardingMainFragmentSubcomponent extends AndroidInjector<OnboardingMainFragment> {

        /**
         * The fragment must be seeded before build. The create method inherited from
         * AndroidInjector.Builder does both steps in that order.
         */
        @Subcomponent.Builder abstract class Builder extends AndroidInjector.Builder<OnboardingMainFragment> {}
    }
}
