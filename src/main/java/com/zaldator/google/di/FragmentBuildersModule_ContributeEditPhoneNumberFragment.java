/*
 * Lets EditPhoneNumberFragment be injected through dagger.android: its subcomponent Builder is
 * stored in the injector-factory map under the fragment's class and is used when that fragment
 * asks for injection.
 */
package com.zaldator.google.di;

import com.zaldator.google.fragment.main.settings.EditPhoneNumberFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBuildersModule_ContributeEditPhoneNumberFragment.EditPhoneNumberFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeEditPhoneNumberFragment {
    private FragmentBuildersModule_ContributeEditPhoneNumberFragment() {
    }

    /**
     * The class key must be exactly EditPhoneNumberFragment.class, because lookup uses the runtime
     * class of the instance being injected.
     */
    @Binds
    @IntoMap
    @ClassKey(EditPhoneNumberFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(EditPhoneNumberFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface EditPhoneNumberFragmentSubcomponent extends AndroidInjector<EditPhoneNumberFragment> {
        @Subcomponent.Builder
        public abstract class Builder extends AndroidInjector.Builder<EditPhoneNumberFragment> {
        }
    }

}
