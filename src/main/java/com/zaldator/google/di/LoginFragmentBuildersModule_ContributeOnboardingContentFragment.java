/*
 * Registers OnboardingContentFragment with the class-keyed injector-factory map. On injection, the
 * subcomponent builder below is fetched from the map, seeded with the fragment, and built to set
 * its members.
 */
package com.zaldator.google.di;

import com.zaldator.google.fragment.onboarding.OnboardingContentFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = LoginFragmentBuildersModule_ContributeOnboardingContentFragment.OnboardingContentFragmentSubcomponent.class)
public abstract class LoginFragmentBuildersModule_ContributeOnboardingContentFragment {

    private LoginFragmentBuildersModule_ContributeOnboardingContentFragment() {}

    @Binds
    @IntoMap
    @ClassKey(OnboardingContentFragment.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(OnboardingContentFragmentSubcomponent.Builder builder);

    /**
     * Lists no modules, so the fragment can only receive bindings that the parent component
     * installing this module can see.
     */
    @Subcomponent
    public interface OnboardingContentFragmentSubcomponent extends AndroidInjector<OnboardingContentFragment> {

        @Subcomponent.Builder abstract class Builder extends AndroidInjector.Builder<OnboardingContentFragment> {}
    }
}
