/*
 * Registers ForgotPasswordFragment for per-instance injection by declaring its subcomponent and
 * mapping the subcomponent's builder under the fragment's class.
 */
package com.zaldator.google.di;

import com.zaldator.google.fragment.login.ForgotPasswordFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = LoginFragmentBuildersModule_ContributeForgotPasswordFragment.ForgotPasswordFragmentSubcomponent.class)
public abstract class LoginFragmentBuildersModule_ContributeForgotPasswordFragment {
    private LoginFragmentBuildersModule_ContributeForgotPasswordFragment() {
    }

    @Binds
    @IntoMap
    @ClassKey(ForgotPasswordFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ForgotPasswordFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface ForgotPasswordFragmentSubcomponent extends AndroidInjector<ForgotPasswordFragment> {
        /**
         * Because this builder extends AndroidInjector.Builder, calling create with a fragment
         * seeds that fragment and builds the subcomponent in one step.
         */
        @Subcomponent.Builder
        public abstract class Builder extends AndroidInjector.Builder<ForgotPasswordFragment> {
        }
    }
}
