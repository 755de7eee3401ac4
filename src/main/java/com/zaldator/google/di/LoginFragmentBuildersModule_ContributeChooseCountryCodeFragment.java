/*
 * Declares the subcomponent that injects ChooseCountryCodeFragment and maps its builder, under the
 * fragment's class, as that fragment's injector factory.
 */
package com.zaldator.google.di;

import com.zaldator.google.util.phonenumberkit.ChooseCountryCodeFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = LoginFragmentBuildersModule_ContributeChooseCountryCodeFragment.ChooseCountryCodeFragmentSubcomponent.class)
public abstract class LoginFragmentBuildersModule_ContributeChooseCountryCodeFragment {
    private LoginFragmentBuildersModule_ContributeChooseCountryCodeFragment() {
    }

    @Binds
    @IntoMap
    @ClassKey(ChooseCountryCodeFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ChooseCountryCodeFragmentSubcomponent.Builder builder);

    /**
     * The builder seeds the fragment instance, so bindings inside this subcomponent may depend on
     * ChooseCountryCodeFragment itself.
     */
    @Subcomponent
    public interface ChooseCountryCodeFragmentSubcomponent extends AndroidInjector<ChooseCountryCodeFragment> {
        @Subcomponent.Builder
        public abstract class Builder extends AndroidInjector.Builder<ChooseCountryCodeFragment> {
        }
    }
}
