/*
 * Registers FavoriteExpertAskQuestionFragment for dagger.android injection by binding its
 * subcomponent Builder into the injector-factory map under the fragment's class, so the fragment's
 * injection resolves through this subcomponent.
 */
package com.zaldator.google.di;

import com.zaldator.google.fragment.favoriteExpert.FavoriteExpertAskQuestionFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBuildersModule_ContributeFavoriteExpertAskQuestionFragment.FavoriteExpertAskQuestionFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeFavoriteExpertAskQuestionFragment {
    private FragmentBuildersModule_ContributeFavoriteExpertAskQuestionFragment() {
    }

    /**
     * The key is the concrete fragment class. A subclass is a different key and would need its own
     * entry to be found by class lookup.
     */
    @Binds
    @IntoMap
    @ClassKey(FavoriteExpertAskQuestionFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(FavoriteExpertAskQuestionFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface FavoriteExpertAskQuestionFragmentSubcomponent extends AndroidInjector<FavoriteExpertAskQuestionFragment> {
        @Subcomponent.Builder
        public abstract class Builder extends AndroidInjector.Builder<FavoriteExpertAskQuestionFragment> {
        }
    }

}
