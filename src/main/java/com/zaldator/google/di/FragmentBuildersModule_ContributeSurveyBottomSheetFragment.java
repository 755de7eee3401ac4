/*
 * Lets SurveyBottomSheetFragment be injected through its own subcomponent, whose builder is
 * entered into the map of injector factories under the fragment's class.
 */
package com.zaldator.google.di;

import com.zaldator.google.fragment.main.home.survey.SurveyBottomSheetFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBuildersModule_ContributeSurveyBottomSheetFragment.SurveyBottomSheetFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeSurveyBottomSheetFragment {
    private FragmentBuildersModule_ContributeSurveyBottomSheetFragment() {
    }

    @Binds
    @IntoMap
    @ClassKey(SurveyBottomSheetFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SurveyBottomSheetFragmentSubcomponent.Builder builder);

    /**
     * This subcomponent has no modules of its own, so a SurveyBottomSheetFragment can receive only
     * what the parent graph already provides, plus the fragment instance itself seeded by the
     * builder.
     */
    @Subcomponent
    public interface SurveyBottomSheetFragmentSubcomponent extends AndroidInjector<SurveyBottomSheetFragment> {
        @Subcomponent.Builder
        public abstract class Builder extends AndroidInjector.Builder<SurveyBottomSheetFragment> {
        }
    }
}
