/*
 * Lets the dispatching injector inject LoginCheckMagicLink: the fragment's class is the map key,
 * and the value builds a fresh subcomponent that fills the fragment's injected members.
 */
package com.zaldator.google.di;

import com.zaldator.google.fragment.login.LoginCheckMagicLink;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = LoginFragmentBuildersModule_ContributeLoginCheckMagicLinkFragment.LoginCheckMagicLinkSubcomponent.class)
public abstract class LoginFragmentBuildersModule_ContributeLoginCheckMagicLinkFragment {

    private LoginFragmentBuildersModule_ContributeLoginCheckMagicLinkFragment() {}

    /**
     * The builder serves as the factory, because AndroidInjector.Builder's create first seeds the
     * fragment instance and then builds the subcomponent.
     */
    @Binds
    @IntoMap
    @ClassKey(LoginCheckMagicLink.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(LoginCheckMagicLinkSubcomponent.Builder builder);

    @Subcomponent
    public interface LoginCheckMagicLinkSubcomponent extends AndroidInjector<LoginCheckMagicLink> {

        @Subcomponent.Builder abstract class Builder extends AndroidInjector.Builder<LoginCheckMagicLink> {}
    }
}
