/*
 * Registers EditProfileFragment for dagger.android injection by mapping the fragment class to the
 * Builder of its own injector subcomponent.
 */
package com.zaldator.google.di;

import com.zaldator.google.fragment.main.settings.EditProfileFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBuildersModule_ContributeEditProfileFragment.EditProfileFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeEditProfileFragment {
    private FragmentBuildersModule_ContributeEditProfileFragment() {
    }

    /**
     * This map entry is the only link between the fragment class and its subcomponent; without it,
     * injecting the fragment finds no factory for its class.
     */
    @Binds
    @IntoMap
    @ClassKey(EditProfileFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(EditProfileFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface EditProfileFragmentSubcomponent extends AndroidInjector<EditProfileFragment> {
        @Subcomponent.Builder
        public abstract class Builder extends AndroidInjector.Builder<EditProfileFragment> {
        }
    }

}
