/*
 * Registers an injector for AddToFavoriteDialogFragment: the nested subcomponent performs the
 * injection, and its Builder is bound into the AndroidInjector.Factory map under that fragment's
 * class key, where dispatching injection looks it up.
 */
package com.zaldator.google.di;

import com.zaldator.google.fragment.qna.AddToFavoriteDialogFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBuildersModule_ContributeAddToFavoriteDialogFragment.AddToFavoriteDialogFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeAddToFavoriteDialogFragment {
  private FragmentBuildersModule_ContributeAddToFavoriteDialogFragment() {}

  /**
   * The class key must be AddToFavoriteDialogFragment itself, since injection looks up the
   * fragment's exact runtime class.
   */
  @Binds
  @IntoMap
  @ClassKey(AddToFavoriteDialogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AddToFavoriteDialogFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface AddToFavoriteDialogFragmentSubcomponent extends AndroidInjector<AddToFavoriteDialogFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<AddToFavoriteDialogFragment> {
    }
  }
}
