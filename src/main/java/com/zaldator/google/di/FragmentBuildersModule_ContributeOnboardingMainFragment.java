/*
 * Registers OnboardingMainFragment for dagger.android injection: its subcomponent Builder is
 * stored under OnboardingMainFragment.class in the injector-factory map.
 */
package com.zaldator.google.di;

import com.zaldator.google.fragment.onboarding.OnboardingMainFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBuildersModule_ContributeOnboardingMainFragment.OnboardingMainFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeOnboardingMainFragment {
    private FragmentBuildersModule_ContributeOnboardingMainFragment() {
    }

    @Binds
    @IntoMap
    @ClassKey(OnboardingMainFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(OnboardingMainFragmentSubcomponent.Builder builder);

    /**
     * The subcomponent has no modules, so every dependency the fragment injects has to come from
     * the component that installs this module.
     */
    @Subcomponent
    public interface OnboardingMainFragmentSubcomponent extends AndroidInjector<OnboardingMainFragment> {
        @Subcomponent.Builder
        public abstract class Builder extends AndroidInjector.Builder<OnboardingMainFragment> {
        }
    }

}
