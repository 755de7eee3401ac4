/*
 * Registers ExpertProfileFragment for dagger.android injection: the fragment's class keys a map
 * entry whose value is this subcomponent's Builder, viewed as an AndroidInjector.Factory.
 */
package com.zaldator.google.di;

import com.zaldator.google.fragment.expert.ExpertProfileFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBuildersModule_ContributeExpertProfileFragment.ExpertProfileFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeExpertProfileFragment {
    private FragmentBuildersModule_ContributeExpertProfileFragment() {
    }

    @Binds
    @IntoMap
    @ClassKey(ExpertProfileFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ExpertProfileFragmentSubcomponent.Builder builder);

    /**
     * The injector built here is used once to fill one fragment instance, and it adds no bindings
     * beyond those of its parent.
     */
    @Subcomponent
    public interface ExpertProfileFragmentSubcomponent extends AndroidInjector<ExpertProfileFragment> {
        @Subcomponent.Builder
        public abstract class Builder extends AndroidInjector.Builder<ExpertProfileFragment> {
        }
    }

}
