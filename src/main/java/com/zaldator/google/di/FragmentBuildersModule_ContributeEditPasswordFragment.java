/*
 * Lets EditPasswordFragment be injected through dagger.android by binding its subcomponent Builder
 * into the injector-factory map keyed by the fragment class.
 */
package com.zaldator.google.di;

import com.zaldator.google.fragment.main.settings.EditPasswordFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBuildersModule_ContributeEditPasswordFragment.EditPasswordFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeEditPasswordFragment {
    private FragmentBuildersModule_ContributeEditPasswordFragment() {
    }

    @Binds
    @IntoMap
    @ClassKey(EditPasswordFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(EditPasswordFragmentSubcomponent.Builder builder);

    /**
     * The subcomponent has no modules of its own, so any dependency the fragment injects must
     * already be bound in an enclosing component.
     */
    @Subcomponent
    public interface EditPasswordFragmentSubcomponent extends AndroidInjector<EditPasswordFragment> {
        @Subcomponent.Builder
        public abstract class Builder extends AndroidInjector.Builder<EditPasswordFragment> {
        }
    }

}
