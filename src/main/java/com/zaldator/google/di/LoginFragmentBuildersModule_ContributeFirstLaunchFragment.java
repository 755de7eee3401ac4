/*
 * Gives FirstLaunchFragment its own subcomponent and binds the subcomponent's builder into the
 * class-keyed map of injector factories.
 */
package com.zaldator.google.di;

import com.zaldator.google.fragment.login.firstlaunch.FirstLaunchFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = LoginFragmentBuildersModule_ContributeFirstLaunchFragment.FirstLaunchFragmentSubcomponent.class)
public abstract class LoginFragmentBuildersModule_ContributeFirstLaunchFragment {
    private LoginFragmentBuildersModule_ContributeFirstLaunchFragment() {
    }

    /**
     * The map holds a Provider of this binding, so a new builder and subcomponent are created for
     * each FirstLaunchFragment that is injected, rather than one being shared.
     */
    @Binds
    @IntoMap
    @ClassKey(FirstLaunchFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(FirstLaunchFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface FirstLaunchFragmentSubcomponent extends AndroidInjector<FirstLaunchFragment> {
        @Subcomponent.Builder
        public abstract class Builder extends AndroidInjector.Builder<FirstLaunchFragment> {
        }
    }
}
