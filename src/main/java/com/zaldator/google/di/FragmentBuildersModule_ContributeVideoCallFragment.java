/*
 * Sets up per-instance injection for VideoCallFragment: a subcomponent is declared and its builder
 * is mapped by class as the fragment's injector factory.
 */
package com.zaldator.google.di;

import com.zaldator.google.fragment.qna.VideoCallFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBuildersModule_ContributeVideoCallFragment.VideoCallFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeVideoCallFragment {
    private FragmentBuildersModule_ContributeVideoCallFragment() {
    }

    @Binds
    @IntoMap
    @ClassKey(VideoCallFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(VideoCallFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface VideoCallFragmentSubcomponent extends AndroidInjector<VideoCallFragment> {
        /**
         * Each VideoCallFragment gets its own injector, built through this builder whenever
         * injection is requested for that instance.
         */
        @Subcomponent.Builder
        public abstract class Builder extends AndroidInjector.Builder<VideoCallFragment> {
        }
    }
}
