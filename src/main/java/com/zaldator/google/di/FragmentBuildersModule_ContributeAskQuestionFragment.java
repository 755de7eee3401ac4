/*
 * Registers an injector for AskQuestionFragment by declaring a subcomponent for it and binding
 * that subcomponent's Builder into the AndroidInjector.Factory map under the AskQuestionFragment
 * class key.
 */
package com.zaldator.google.di;

import com.zaldator.google.fragment.main.ask_question.AskQuestionFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBuildersModule_ContributeAskQuestionFragment.AskQuestionFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeAskQuestionFragment {
  private FragmentBuildersModule_ContributeAskQuestionFragment() {}

  @Binds
  @IntoMap
  @ClassKey(AskQuestionFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AskQuestionFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface AskQuestionFragmentSubcomponent extends AndroidInjector<AskQuestionFragment> {
    /**
     * The builder's seedInstance takes the AskQuestionFragment being injected, and build() yields
     * the subcomponent that fills its fields.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<AskQuestionFragment> {
    }
  }
}
