/*
 * Makes OnboardingNotificationScreen injectable. Its subcomponent builder is bound as an
 * AndroidInjector.Factory under the screen's class, which the dispatching injector looks up when
 * the screen requests injection.
 */
package com.zaldator.google.di;

import com.zaldator.google.fragment.onboarding.OnboardingNotificationScreen;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = LoginFragmentBuildersModule_ContributeOnboardingNotificationScreen.OnboardingNotificationScreenSubcomponent.class)
public abstract class LoginFragmentBuildersModule_ContributeOnboardingNotificationScreen {

    /**
     * The private constructor keeps this holder of abstract bindings from being instantiated,
     * since Dagger reads only its annotations.
     */
    private LoginFragmentBuildersModule_ContributeOnboardingNotificationScreen() {}

    @Binds
    @IntoMap
    @ClassKey(OnboardingNotificationScreen.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(OnboardingNotificationScreenSubcomponent.Builder builder);

    @Subcomponent
    public interface OnboardingNotificationScreenSubcomponent extends AndroidInjector<OnboardingNotificationScreen> {

        @Subcomponent.Builder abstract class Builder extends AndroidInjector.Builder<OnboardingNotificationScreen> {}
    }
}
