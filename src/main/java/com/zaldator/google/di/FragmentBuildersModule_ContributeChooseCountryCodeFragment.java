/*
 * Registers ChooseCountryCodeFragment for dagger.android injection: its subcomponent Builder goes
 * into the injector-factory map under the fragment's class, so a lookup by that class builds the
 * subcomponent that injects the fragment.
 */
package com.zaldator.google.di;

import com.zaldator.google.util.phonenumberkit.ChooseCountryCodeFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBuildersModule_ContributeChooseCountryCodeFragment.ChooseCountryCodeFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeChooseCountryCodeFragment {
    private FragmentBuildersModule_ContributeChooseCountryCodeFragment() {
    }

    @Binds
    @IntoMap
    @ClassKey(ChooseCountryCodeFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ChooseCountryCodeFragmentSubcomponent.Builder builder);

    /**
     * The subcomponent lists no modules of its own, so the fragment receives only bindings visible
     * from the component that installs this module.
     */
    @Subcomponent
    public interface ChooseCountryCodeFragmentSubcomponent extends AndroidInjector<ChooseCountryCodeFragment> {
        @Subcomponent.Builder
        public abstract class Builder extends AndroidInjector.Builder<ChooseCountryCodeFragment> {
        }
    }

}
