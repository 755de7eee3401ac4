/*
 * Registers an injector for BonusFragment: a subcomponent for that fragment plus a map binding
 * that exposes its Builder under the BonusFragment class key.
 */
package com.zaldator.google.di;

import com.zaldator.google.view.bonus.BonusFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBuildersModule_ContributeBonusFragment.BonusFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeBonusFragment {
  private FragmentBuildersModule_ContributeBonusFragment() {}

  @Binds
  @IntoMap
  @ClassKey(BonusFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      BonusFragmentSubcomponent.Builder builder);

  /**
   * It adds no modules, so every binding BonusFragment requests must come from the parent
   * component.
   */
  @Subcomponent
  public interface BonusFragmentSubcomponent extends AndroidInjector<BonusFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<BonusFragment> {
    }
  }
}
