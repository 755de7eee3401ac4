/*
 * Registers VideoPlayerFragment with its own subcomponent and maps that subcomponent's builder, by
 * the fragment's class, as the factory used to inject it.
 */
package com.zaldator.google.di;

import com.zaldator.google.fragment.main.home.dynamicStatus.VideoPlayerFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBuildersModule_ContributeVideoPlayerFragment.VideoPlayerFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeVideoPlayerFragment {
    private FragmentBuildersModule_ContributeVideoPlayerFragment() {
    }

    @Binds
    @IntoMap
    @ClassKey(VideoPlayerFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(VideoPlayerFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface VideoPlayerFragmentSubcomponent extends AndroidInjector<VideoPlayerFragment> {
        @Subcomponent.Builder
        public abstract class Builder extends AndroidInjector.Builder<VideoPlayerFragment> {
        }
    }

}
