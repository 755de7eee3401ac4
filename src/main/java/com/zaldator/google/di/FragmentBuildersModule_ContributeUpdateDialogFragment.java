/*
 * Declares a dedicated subcomponent for UpdateDialogFragment and binds its builder as the injector
 * factory stored under that fragment's class key.
 */
package com.zaldator.google.di;

import com.zaldator.google.util.updateapp.UpdateDialogFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBuildersModule_ContributeUpdateDialogFragment.UpdateDialogFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeUpdateDialogFragment {
    /**
     * The constructor is private and empty because the class only carries abstract bindings for
     * Dagger to read, so nothing ever creates it.
     */
    private FragmentBuildersModule_ContributeUpdateDialogFragment() {
    }

    @Binds
    @IntoMap
    @ClassKey(UpdateDialogFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(UpdateDialogFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface UpdateDialogFragmentSubcomponent extends AndroidInjector<UpdateDialogFragment> {
        @Subcomponent.Builder
        public abstract class Builder extends AndroidInjector.Builder<UpdateDialogFragment> {
        }
    }
}
