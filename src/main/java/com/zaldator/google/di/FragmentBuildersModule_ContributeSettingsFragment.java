/*
 * Registers SettingsFragment for per-instance injection by declaring a subcomponent for it and
 * putting that subcomponent's builder into a class-keyed map of injector factories.
 */
package com.zaldator.google.di;

import com.zaldator.google.fragment.main.settings.SettingsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBuildersModule_ContributeSettingsFragment.SettingsFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeSettingsFragment {
    private FragmentBuildersModule_ContributeSettingsFragment() {
    }

    /**
     * The key must be unique within any component that installs this module; a second binding for
     * SettingsFragment.class there is rejected as a duplicate map key.
     */
    @Binds
    @IntoMap
    @ClassKey(SettingsFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SettingsFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface SettingsFragmentSubcomponent extends AndroidInjector<SettingsFragment> {
        @Subcomponent.Builder
        public abstract class Builder extends AndroidInjector.Builder<SettingsFragment> {
        }
    }
}
