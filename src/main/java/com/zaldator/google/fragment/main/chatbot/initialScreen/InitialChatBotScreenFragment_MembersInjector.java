/*
 * Sets six dependencies on an existing InitialChatBotScreenFragment. injectMembers asks each
 * provider once and passes the result to a static setter, which writes the matching field
 * directly. The static setters can also be called one by one with ready instances. Fields are
 * written in a fixed order, from the view-model factory first to the questions manager last, and
 * they stay unset until injectMembers has run.
 */
package com.zaldator.google.fragment.main.chatbot.initialScreen;

import androidx.lifecycle.ViewModelProvider;

import com.zaldator.google.domain.experts.IExpertManager;
import com.zaldator.google.domain.questions.QuestionsManager;
import com.zaldator.google.fragment.main.chatbot.data.MobileConfigViewModel;
import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.prefs.IPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds only providers, so one injector can fill any number of fragments, and each call resolves
 * its providers anew.
 */
public final class InitialChatBotScreenFragment_MembersInjector implements MembersInjector<InitialChatBotScreenFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<IPrefs> prefsProvider;

  /**
   * MobileConfigViewModel is injected as a plain instance from its provider, not looked up through
   * viewModelFactory, so its lifetime follows that binding rather than the fragment's
   * ViewModelStore.
   */
  private final Provider<MobileConfigViewModel> mobileConfigViewModelProvider;

  private final Provider<INetworkProvider> networkProvider;

  private final Provider<IExpertManager> expertManagerProvider;

  private final Provider<QuestionsManager> questionsManagerProvider;

  /**
   * Stores the six providers without calling them; nothing is resolved until injectMembers.
   */
  public InitialChatBotScreenFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<IPrefs> prefsProvider, Provider<MobileConfigViewModel> mobileConfigViewModelProvider,
      Provider<INetworkProvider> networkProvider, Provider<IExpertManager> expertManagerProvider,
      Provider<QuestionsManager> questionsManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.prefsProvider = prefsProvider;
    this.mobileConfigViewModelProvider = mobileConfigViewModelProvider;
    this.networkProvider = networkProvider;
    this.expertManagerProvider = expertManagerProvider;
    this.questionsManagerProvider = questionsManagerProvider;
  }

  /**
   * Returns the injector through the MembersInjector interface, with arguments in the same order
   * as the fields.
   */
  public static MembersInjector<InitialChatBotScreenFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<IPrefs> prefsProvider, Provider<MobileConfigViewModel> mobileConfigViewModelProvider,
      Provider<INetworkProvider> networkProvider, Provider<IExpertManager> expertManagerProvider,
      Provider<QuestionsManager> questionsManagerProvider) {
    return new InitialChatBotScreenFragment_MembersInjector(viewModelFactoryProvider, prefsProvider, mobileConfigViewModelProvider, networkProvider, expertManagerProvider, questionsManagerProvider);
  }

  @Override
  public void injectMembers(InitialChatBotScreenFragment instance) {
    // Each provider is asked once per call. Injecting the same fragment again asks all six
    // providers again and overwrites the earlier values. If a provider throws, the fields set
    // before it stay written and the later ones stay unset.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectPrefs(instance, prefsProvider.get());
    injectMobileConfigViewModel(instance, mobileConfigViewModelProvider.get());
    injectNetworkProvider(instance, networkProvider.get());
    injectExpertManager(instance, expertManagerProvider.get());
    injectQuestionsManager(instance, questionsManagerProvider.get());
  }

  public static void injectViewModelFactory(InitialChatBotScreenFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Plain field assignment, so the field must be reachable from this package, and the value is
    // stored exactly as given.
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectPrefs(InitialChatBotScreenFragment instance, IPrefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectMobileConfigViewModel(InitialChatBotScreenFragment instance,
      MobileConfigViewModel mobileConfigViewModel) {
    instance.mobileConfigViewModel = mobileConfigViewModel;
  }

  public static void injectNetworkProvider(InitialChatBotScreenFragment instance,
      INetworkProvider networkProvider) {
    instance.networkProvider = networkProvider;
  }

  public static void injectExpertManager(InitialChatBotScreenFragment instance,
      IExpertManager expertManager) {
    instance.expertManager = expertManager;
  }

  public static void injectQuestionsManager(InitialChatBotScreenFragment instance,
      QuestionsManager questionsManager) {
    instance.questionsManager = questionsManager;
  }
}
