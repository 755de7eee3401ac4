/*
 * Lets EditEmailFragment be injected through dagger.android: the map entry keyed by the fragment
 * class points to this subcomponent's Builder, which creates the injector for that fragment.
 */
package com.zaldator.google.di;

import com.zaldator.google.fragment.main.settings.EditEmailFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBuildersModule_ContributeEditEmailFragment.EditEmailFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeEditEmailFragment {
    private FragmentBuildersModule_ContributeEditEmailFragment() {
    }

    @Binds
    @IntoMap
    @ClassKey(EditEmailFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(EditEmailFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface EditEmailFragmentSubcomponent extends AndroidInjector<EditEmailFragment> {
        @Subcomponent.Builder
        public abstract class Builder extends AndroidInjector.Builder<EditEmailFragment> {
        }
    }

}
