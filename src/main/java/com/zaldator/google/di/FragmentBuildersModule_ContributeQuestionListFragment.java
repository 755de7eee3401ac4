/*
 * Registers QuestionListFragment for dagger.android injection: the fragment class maps to this
 * subcomponent's Builder, and injecting the fragment goes through the injector it builds.
 */
package com.zaldator.google.di;

import com.zaldator.google.fragment.main.inbox.QuestionListFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBuildersModule_ContributeQuestionListFragment.QuestionListFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeQuestionListFragment {
    private FragmentBuildersModule_ContributeQuestionListFragment() {
    }

    /**
     * Without this entry the injector finds no factory for QuestionListFragment when it looks up
     * the fragment's class.
     */
    @Binds
    @IntoMap
    @ClassKey(QuestionListFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(QuestionListFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface QuestionListFragmentSubcomponent extends AndroidInjector<QuestionListFragment> {
        @Subcomponent.Builder
        public abstract class Builder extends AndroidInjector.Builder<QuestionListFragment> {
        }
    }

}
