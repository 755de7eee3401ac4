/*
 * Lets LoginWithPhoneNumber be injected through the dispatching injector by binding its
 * subcomponent builder into the injector-factory map keyed by the fragment's class.
 */
package com.zaldator.google.di;

import com.zaldator.google.fragment.login.LoginWithPhoneNumber;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = LoginFragmentBuildersModule_ContributeLoginWithPhoneNumberFragment.LoginWithPhoneNumberSubcomponent.class)
public abstract class LoginFragmentBuildersModule_ContributeLoginWithPhoneNumberFragment {

    private LoginFragmentBuildersModule_ContributeLoginWithPhoneNumberFragment() {}

    /**
     * If another module also binds under the LoginWithPhoneNumber key, the Dagger build fails with
     * a duplicate map key.
     */
    @Binds
    @IntoMap
    @ClassKey(LoginWithPhoneNumber.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(LoginWithPhoneNumberSubcomponent.Builder builder);

    @Subcomponent
    public interface LoginWithPhoneNumberSubcomponent extends AndroidInjector<LoginWithPhoneNumber> {

        @Subcomponent.Builder abstract class Builder extends AndroidInjector.Builder<LoginWithPhoneNumber> {}
    }
}
