/*
 * Wires QuestionListWithPagerFragment into dagger-android: the nested subcomponent injects that
 * fragment, and the module adds its builder to the map of fragment injector factories under the
 * fragment's class key.
 */
package com.zaldator.google.di;

import android.support.v4.app.Fragment;

import com.zaldator.google.fragment.main.my_questions.QuestionListWithPagerFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBuildersModule_ContributeQuestionListWithPagerFragment.QuestionListWithPagerFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeQuestionListWithPagerFragment {
  private FragmentBuildersModule_ContributeQuestionListWithPagerFragment() {}

  /**
   * Keys must be unique across the map; binding a second factory for QuestionListWithPagerFragment
   * in the same graph makes Dagger reject the graph.
   */
  @Binds
  @IntoMap
  @FragmentKey(QuestionListWithPagerFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(QuestionListWithPagerFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface QuestionListWithPagerFragmentSubcomponent extends AndroidInjector<QuestionListWithPagerFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<QuestionListWithPagerFragment> {}
  }
}
