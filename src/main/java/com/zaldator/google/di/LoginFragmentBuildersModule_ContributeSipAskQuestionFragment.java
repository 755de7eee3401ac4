/*
 * Registers the injector for SipAskQuestionFragment: the module installs a subcomponent for that
 * fragment and adds its builder, keyed by the fragment class, to the map that dagger-android
 * searches on injection.
 */
package com.zaldator.google.di;

import android.support.v4.app.Fragment;

import com.zaldator.google.fragment.login.SipAskQuestionFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = LoginFragmentBuildersModule_ContributeSipAskQuestionFragment.SipAskQuestionFragmentSubcomponent.class)
public abstract class LoginFragmentBuildersModule_ContributeSipAskQuestionFragment {
  private LoginFragmentBuildersModule_ContributeSipAskQuestionFragment() {}

  /**
   * Without this entry, AndroidSupportInjection.inject in SipAskQuestionFragment.onCreate would
   * find no factory for the class and throw.
   */
  @Binds
  @IntoMap
  @FragmentKey(SipAskQuestionFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(SipAskQuestionFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface SipAskQuestionFragmentSubcomponent extends AndroidInjector<SipAskQuestionFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SipAskQuestionFragment> {}
  }
}
