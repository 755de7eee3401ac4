/*
 * Registers SipCcFragment in the class-keyed injector-factory map. Injecting the fragment picks
 * this subcomponent builder by class, and the builder then seeds the fragment and builds the
 * injector.
 */
package com.zaldator.google.di;

import com.zaldator.google.fragment.login.SipCcFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = LoginFragmentBuildersModule_ContributeSipCcFragment.SipCcFragmentSubcomponent.class)
public abstract class LoginFragmentBuildersModule_ContributeSipCcFragment {

    private LoginFragmentBuildersModule_ContributeSipCcFragment() {}

    @Binds
    @IntoMap
    @ClassKey(SipCcFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SipCcFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface SipCcFragmentSubcomponent extends AndroidInjector<SipCcFragment> {

        /**
         * The builder's create method seeds the fragment and then builds the subcomponent, which
         * injects it.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<SipCcFragment> {
        }
    }
}
