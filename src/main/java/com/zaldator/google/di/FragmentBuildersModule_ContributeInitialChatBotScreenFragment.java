/*
 * Registers InitialChatBotScreenFragment for dagger.android injection: its subcomponent Builder is
 * mapped under the fragment class, and the injector builds that subcomponent when the fragment is
 * injected.
 */
package com.zaldator.google.di;

import com.zaldator.google.fragment.main.chatbot.initialScreen.InitialChatBotScreenFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBuildersModule_ContributeInitialChatBotScreenFragment.InitialChatBotScreenFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeInitialChatBotScreenFragment {
    private FragmentBuildersModule_ContributeInitialChatBotScreenFragment() {
    }

    @Binds
    @IntoMap
    @ClassKey(InitialChatBotScreenFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(InitialChatBotScreenFragmentSubcomponent.Builder builder);

    /**
     * Builder is empty because seeding the fragment instance and building the injector both come
     * from AndroidInjector.Builder.
     */
    @Subcomponent
    public interface InitialChatBotScreenFragmentSubcomponent extends AndroidInjector<InitialChatBotScreenFragment> {
        @Subcomponent.Builder
        public abstract class Builder extends AndroidInjector.Builder<InitialChatBotScreenFragment> {
        }
    }

}
