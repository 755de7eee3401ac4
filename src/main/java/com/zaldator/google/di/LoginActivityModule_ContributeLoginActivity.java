/*
 * Registers LoginActivity for injection through a subcomponent of its own, with the subcomponent's
 * builder entered into the class-keyed map of injector factories.
 */
package com.zaldator.google.di;

import com.zaldator.google.activity.LoginActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = LoginActivityModule_ContributeLoginActivity.LoginActivitySubcomponent.class)
public abstract class LoginActivityModule_ContributeLoginActivity {
    private LoginActivityModule_ContributeLoginActivity() {
    }

    @Binds
    @IntoMap
    @ClassKey(LoginActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(LoginActivitySubcomponent.Builder builder);

    /**
     * Installing LoginFragmentBuildersModule here makes every fragment subcomponent it declares a
     * child of this one, so those fragments can also receive the seeded LoginActivity.
     */
    @Subcomponent(modules = LoginFragmentBuildersModule.class)
    public interface LoginActivitySubcomponent extends AndroidInjector<LoginActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<LoginActivity> {
        }
    }
}
