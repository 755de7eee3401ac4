/*
 * Registers OnboardingContentFragment for dagger.android injection by mapping the fragment class
 * to the Builder of its injector subcomponent.
 */
package com.zaldator.google.di;

import com.zaldator.google.fragment.onboarding.OnboardingContentFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBuildersModule_ContributeOnboardingContentFragment.OnboardingContentFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeOnboardingContentFragment {
    private FragmentBuildersModule_ContributeOnboardingContentFragment() {
    }

    /**
     * Only one binding per class key is allowed, so this must remain the single registration of
     * OnboardingContentFragment in the map.
     */
    @Binds
    @IntoMap
    @ClassKey(OnboardingContentFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(OnboardingContentFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface OnboardingContentFragmentSubcomponent extends AndroidInjector<OnboardingContentFragment> {
        @Subcomponent.Builder
        public abstract class Builder extends AndroidInjector.Builder<OnboardingContentFragment> {
        }
    }

}
