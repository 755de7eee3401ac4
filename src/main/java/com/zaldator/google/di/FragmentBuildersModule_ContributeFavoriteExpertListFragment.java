/*
 * Registers FavoriteExpertListFragment for dagger.android injection: the fragment class maps to
 * this subcomponent's Builder, and that Builder makes the injector that fills the fragment.
 */
package com.zaldator.google.di;

import com.zaldator.google.fragment.favoriteExpert.FavoriteExpertListFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBuildersModule_ContributeFavoriteExpertListFragment.FavoriteExpertListFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeFavoriteExpertListFragment {
    private FragmentBuildersModule_ContributeFavoriteExpertListFragment() {
    }

    @Binds
    @IntoMap
    @ClassKey(FavoriteExpertListFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(FavoriteExpertListFragmentSubcomponent.Builder builder);

    /**
     * The subcomponent declares no modules, so the fragment sees only the bindings of the
     * component that installs this module.
     */
    @Subcomponent
    public interface FavoriteExpertListFragmentSubcomponent extends AndroidInjector<FavoriteExpertListFragment> {
        @Subcomponent.Builder
        public abstract class Builder extends AndroidInjector.Builder<FavoriteExpertListFragment> {
        }
    }

}
