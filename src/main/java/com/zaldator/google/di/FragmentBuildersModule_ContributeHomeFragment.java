/*
 * Registers HomeFragment for dagger.android injection by putting its subcomponent Builder into the
 * injector-factory map keyed by HomeFragment.class.
 */
package com.zaldator.google.di;

import com.zaldator.google.fragment.main.home.HomeFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBuildersModule_ContributeHomeFragment.HomeFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeHomeFragment {
    private FragmentBuildersModule_ContributeHomeFragment() {
    }

    /**
     * Removing this entry leaves no factory for HomeFragment, so injecting it finds nothing under
     * its class key.
     */
    @Binds
    @IntoMap
    @ClassKey(HomeFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(HomeFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface HomeFragmentSubcomponent extends AndroidInjector<HomeFragment> {
        @Subcomponent.Builder
        public abstract class Builder extends AndroidInjector.Builder<HomeFragment> {
        }
    }

}
