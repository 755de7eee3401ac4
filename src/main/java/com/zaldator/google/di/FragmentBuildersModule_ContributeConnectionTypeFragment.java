/*
 * Registers ConnectionTypeFragment for dagger.android injection by putting its subcomponent
 * Builder into the injector-factory map under the fragment's class key.
 */
package com.zaldator.google.di;

import com.zaldator.google.fragment.main.phonecalls.ConnectionTypeFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBuildersModule_ContributeConnectionTypeFragment.ConnectionTypeFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeConnectionTypeFragment {
    private FragmentBuildersModule_ContributeConnectionTypeFragment() {
    }

    @Binds
    @IntoMap
    @ClassKey(ConnectionTypeFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ConnectionTypeFragmentSubcomponent.Builder builder);

    /**
     * A fresh subcomponent is built for each injection, and Builder inherits its seeding and build
     * methods from AndroidInjector.Builder, which is why it declares no members.
     */
    @Subcomponent
    public interface ConnectionTypeFragmentSubcomponent extends AndroidInjector<ConnectionTypeFragment> {
        @Subcomponent.Builder
        public abstract class Builder extends AndroidInjector.Builder<ConnectionTypeFragment> {
        }
    }

}
