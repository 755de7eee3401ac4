/*
 * Adds CreateJAAccountFragment to the fragment injector map by declaring a subcomponent that
 * injects its fields. Its builder is bound as the factory used when the fragment calls
 * AndroidSupportInjection.inject.
 */
package com.zaldator.google.di;

import android.support.v4.app.Fragment;

import com.zaldator.google.fragment.login.CreateJAAccountFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = LoginFragmentBuildersModule_ContributeCreateJAAccountFragment.CreateJAAccountFragmentSubcomponent.class)
public abstract class LoginFragmentBuildersModule_ContributeCreateJAAccountFragment {
  private LoginFragmentBuildersModule_ContributeCreateJAAccountFragment() {}

  @Binds
  @IntoMap
  @FragmentKey(CreateJAAccountFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(CreateJAAccountFragmentSubcomponent.Builder builder);

  /**
   * Only the injection target is declared here; the bindings it can use come from the parent graph
   * that installs this module.
   */
  @Subcomponent
  public interface CreateJAAccountFragmentSubcomponent extends AndroidInjector<CreateJAAccountFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<CreateJAAccountFragment> {}
  }
}
