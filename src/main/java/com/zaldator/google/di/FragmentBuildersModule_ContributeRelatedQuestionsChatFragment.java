/*
 * Registers RelatedQuestionsChatFragment for dagger.android injection by mapping the fragment
 * class to its subcomponent Builder, so an injection request for that class builds this
 * subcomponent.
 */
package com.zaldator.google.di;

import com.zaldator.google.fragment.relatedQuestions.RelatedQuestionsChatFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBuildersModule_ContributeRelatedQuestionsChatFragment.RelatedQuestionsChatFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeRelatedQuestionsChatFragment {
    private FragmentBuildersModule_ContributeRelatedQuestionsChatFragment() {
    }

    @Binds
    @IntoMap
    @ClassKey(RelatedQuestionsChatFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(RelatedQuestionsChatFragmentSubcomponent.Builder builder);

    /**
     * The subcomponent adds no modules, so the fragment can inject only what the enclosing
     * component graph already binds.
     */
    @Subcomponent
    public interface RelatedQuestionsChatFragmentSubcomponent extends AndroidInjector<RelatedQuestionsChatFragment> {
        @Subcomponent.Builder
        public abstract class Builder extends AndroidInjector.Builder<RelatedQuestionsChatFragment> {
        }
    }

}
