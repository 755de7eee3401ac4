/*
 * Registers ManageMembershipFragment for dagger.android injection: the fragment class keys a map
 * entry that points to this subcomponent's Builder, which produces the fragment's injector.
 */
package com.zaldator.google.di;

import com.zaldator.google.fragment.main.settings.manageMembership.ManageMembershipFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBuildersModule_ContributeManageMembershipFragment.ManageMembershipFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeManageMembershipFragment {
    private FragmentBuildersModule_ContributeManageMembershipFragment() {
    }

    @Binds
    @IntoMap
    @ClassKey(ManageMembershipFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ManageMembershipFragmentSubcomponent.Builder builder);

    /**
     * A new subcomponent is made for each fragment instance, and it has no modules, so it only
     * passes on its parent's bindings.
     */
    @Subcomponent
    public interface ManageMembershipFragmentSubcomponent extends AndroidInjector<ManageMembershipFragment> {
        @Subcomponent.Builder
        public abstract class Builder extends AndroidInjector.Builder<ManageMembershipFragment> {
        }
    }

}
