/*
 * Registers OnboardingNotificationScreen for dagger.android injection: that class keys a map entry
 * holding this subcomponent's Builder, which creates the injector used to fill the screen's
 * fields.
 */
package com.zaldator.google.di;

import com.zaldator.google.fragment.onboarding.OnboardingNotificationScreen;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBuildersModule_ContributeOnboardingNotificationScreen.OnboardingNotificationScreenSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeOnboardingNotificationScreen {
    private FragmentBuildersModule_ContributeOnboardingNotificationScreen() {
    }

    /**
     * The key is OnboardingNotificationScreen.class itself, because lookup goes by the runtime
     * class of the object being injected.
     */
    @Binds
    @IntoMap
    @ClassKey(OnboardingNotificationScreen.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(OnboardingNotificationScreenSubcomponent.Builder builder);

    @Subcomponent
    public interface OnboardingNotificationScreenSubcomponent extends AndroidInjector<OnboardingNotificationScreen> {
        @Subcomponent.Builder
        public abstract class Builder extends AndroidInjector.Builder<OnboardingNotificationScreen> {
        }
    }

}
