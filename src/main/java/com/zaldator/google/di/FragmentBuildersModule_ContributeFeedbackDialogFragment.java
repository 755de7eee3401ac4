/*
 * Declares a Dagger subcomponent that can inject FeedbackDialogFragment. It puts the
 * subcomponent's builder into the fragment injector map, keyed by that class, which is how
 * AndroidSupportInjection finds the right injector for the fragment.
 */
package com.zaldator.google.di;

import android.support.v4.app.Fragment;

import com.zaldator.google.fragment.qna.FeedbackDialogFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBuildersModule_ContributeFeedbackDialogFragment.FeedbackDialogFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeFeedbackDialogFragment {
  private FragmentBuildersModule_ContributeFeedbackDialogFragment() {}

  /**
   * The builder itself serves as the map's factory, so each injection request builds a new
   * subcomponent.
   */
  @Binds
  @IntoMap
  @FragmentKey(FeedbackDialogFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(FeedbackDialogFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface FeedbackDialogFragmentSubcomponent extends AndroidInjector<FeedbackDialogFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<FeedbackDialogFragment> {}
  }
}
