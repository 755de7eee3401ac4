/*
 * Makes OnboardingFragment injectable through dagger-android by declaring a subcomponent for it
 * and binding that subcomponent's builder into the fragment injector map under the
 * OnboardingFragment class key.
 */
package com.zaldator.google.di;

import android.support.v4.app.Fragment;

import com.zaldator.google.fragment.onboarding.OnboardingFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = LoginFragmentBuildersModule_ContributeOnboardingFragment.OnboardingFragmentSubcomponent.class)
public abstract class LoginFragmentBuildersModule_ContributeOnboardingFragment {
  private LoginFragmentBuildersModule_ContributeOnboardingFragment() {}

  @Binds
  @IntoMap
  @FragmentKey(OnboardingFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(OnboardingFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface OnboardingFragmentSubcomponent extends AndroidInjector<OnboardingFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<OnboardingFragment> {}
  }
}
