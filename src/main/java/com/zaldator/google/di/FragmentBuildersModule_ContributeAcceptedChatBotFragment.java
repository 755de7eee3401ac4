/*
 * Registers an injector for ChatBotFragment: the nested subcomponent injects a ChatBotFragment,
 * and the @Binds @IntoMap method places its Builder into the AndroidInjector.Factory map under the
 * ChatBotFragment class key.
 */
package com.zaldator.google.di;

import com.zaldator.google.fragment.main.chatbot.ChatBotFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBuildersModule_ContributeAcceptedChatBotFragment.ChatBotFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeAcceptedChatBotFragment {
  /**
   * The private constructor blocks instantiation; Dagger uses only the abstract declarations.
   */
  private FragmentBuildersModule_ContributeAcceptedChatBotFragment() {}

  @Binds
  @IntoMap
  @ClassKey(ChatBotFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ChatBotFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface ChatBotFragmentSubcomponent extends AndroidInjector<ChatBotFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ChatBotFragment> {
    }
  }
}
