/*
 * Adds SipLoginFragment to the injector-factory map under its class. The dispatching injector
 * looks up that key and uses the bound builder to build a subcomponent for each injection.
 */
package com.zaldator.google.di;

import com.zaldator.google.fragment.login.SipLoginFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = LoginFragmentBuildersModule_ContributeSipLoginFragment.SipLoginFragmentSubcomponent.class)
public abstract class LoginFragmentBuildersModule_ContributeSipLoginFragment {

    private LoginFragmentBuildersModule_ContributeSipLoginFragment() {}

    /**
     * The builder is bound as the fragment's factory, because AndroidInjector.Builder implements
     * AndroidInjector.Factory.
     */
    @Binds
    @IntoMap
    @ClassKey(SipLoginFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SipLoginFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface SipLoginFragmentSubcomponent extends AndroidInjector<SipLoginFragment> {

        @Subcomponent.Builder abstract class Builder extends AndroidInjector.Builder<SipLoginFragment> {}
    }
}
