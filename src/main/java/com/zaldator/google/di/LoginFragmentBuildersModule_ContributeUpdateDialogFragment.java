/*
 * Makes UpdateDialogFragment injectable by binding its subcomponent builder into the
 * injector-factory map, keyed by the dialog's class, which the dispatching injector looks up.
 */
package com.zaldator.google.di;

import com.zaldator.google.util.updateapp.UpdateDialogFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = LoginFragmentBuildersModule_ContributeUpdateDialogFragment.UpdateDialogFragmentSubcomponent.class)
public abstract class LoginFragmentBuildersModule_ContributeUpdateDialogFragment {

    private LoginFragmentBuildersModule_ContributeUpdateDialogFragment() {}

    /**
     * A second binding under the UpdateDialogFragment key, from any module, makes the Dagger build
     * fail with a duplicate map key.
     */
    @Binds
    @IntoMap
    @ClassKey(UpdateDialogFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(UpdateDialogFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface UpdateDialogFragmentSubcomponent extends AndroidInjector<UpdateDialogFragment> {

        @Subcomponent.Builder abstract class Builder extends AndroidInjector.Builder<UpdateDialogFragment> {}
    }
}
