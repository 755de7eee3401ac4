/*
 * Registers ChooseCategoryFragment for dagger.android injection: the nested subcomponent's Builder
 * is bound into a map keyed by the fragment class, and the injector uses that key to build a
 * subcomponent that fills the fragment's fields.
 */
package com.zaldator.google.di;

import com.zaldator.google.fragment.main.ask_question.ChooseCategoryFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBuildersModule_ContributeChooseCategoryFragment.ChooseCategoryFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeChooseCategoryFragment {
    /**
     * The private constructor means the class is never instantiated; only its annotations are
     * used.
     */
    private FragmentBuildersModule_ContributeChooseCategoryFragment() {
    }

    /**
     * Dagger rejects a second entry with the same class key, so each fragment class can be
     * registered only once.
     */
    @Binds
    @IntoMap
    @ClassKey(ChooseCategoryFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ChooseCategoryFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface ChooseCategoryFragmentSubcomponent extends AndroidInjector<ChooseCategoryFragment> {
        @Subcomponent.Builder
        public abstract class Builder extends AndroidInjector.Builder<ChooseCategoryFragment> {
        }
    }

}
