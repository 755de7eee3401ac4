package com.zaldator.google.di;

import com.zaldator.google.fragment.login.LoginZaldaTorFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Adds a LoginZaldaTorFragment injector factory to the class-keyed map that the dispatching
 * injector reads. A second binding under the same key fails the Dagger build.
 */
@dagger.Module(subcomponents = LoginFragmentBuildersModule_ContributeLoginZaldaTorFragment.LoginZaldaTorFragmentSubcomponent.class)
public abstract class LoginFragmentBuildersModule_ContributeLoginZaldaTorFragment {

    private LoginFragmentBuildersModule_ContributeLoginZaldaTorFragment() {}

    @Binds
    @IntoMap
    @ClassKey(LoginZaldaTorFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(LoginZaldaTorFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface LoginZaldaTorFragmentSubcomponent extends AndroidInjector<LoginZaldaTorFragment> {

        @Subcomponent.Builder abstract class Builder extends AndroidInjector.Builder<LoginZaldaTorFragment> {}
    }
}
