/*
 * Registers RelatedQuestionsFragment for dagger.android injection: its subcomponent Builder is
 * stored in the injector-factory map under the fragment's class key.
 */
package com.zaldator.google.di;

import com.zaldator.google.fragment.relatedQuestions.RelatedQuestionsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBuildersModule_ContributeRelatedQuestionsFragment.RelatedQuestionsFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeRelatedQuestionsFragment {
    private FragmentBuildersModule_ContributeRelatedQuestionsFragment() {
    }

    /**
     * Each class key may appear once in the map, so a second registration of
     * RelatedQuestionsFragment anywhere in the graph would be rejected.
     */
    @Binds
    @IntoMap
    @ClassKey(RelatedQuestionsFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(RelatedQuestionsFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface RelatedQuestionsFragmentSubcomponent extends AndroidInjector<RelatedQuestionsFragment> {
        @Subcomponent.Builder
        public abstract class Builder extends AndroidInjector.Builder<RelatedQuestionsFragment> {
        }
    }

}
