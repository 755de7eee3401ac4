/*
 * Assigns the eight @Inject fields of an AskQuestionFragment from providers supplied once, at
 * construction. injectMembers calls get() on each provider and writes the result through a public
 * static per-field method, in order from prefs to questionsManager. The fragment's fields are
 * package-private, which is why this class must live in the same package.
 */
package com.zaldator.google.fragment.main.ask_question;

import com.zaldator.google.domain.experts.IExpertManager;
import com.zaldator.google.domain.gtm.IGTMManager;
import com.zaldator.google.domain.questions.QuestionsManager;
import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.network.jate.IJateNetworkProvider;
import com.zaldator.google.network.videocalls.IMySecureComProvider;
import com.zaldator.google.prefs.IPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Keeps only providers, so one instance can inject any number of fragments; the fragment it is
 * given is the only object it changes.
 */
public final class AskQuestionFragment_MembersInjector implements MembersInjector<AskQuestionFragment> {
  private final Provider<IPrefs> prefsProvider;

  private final Provider<INetworkProvider> networkProvider;

  private final Provider<IJateNetworkProvider> jateNetworkProvider;

  private final Provider<IMySecureComProvider> mySecureComProvider;

  private final Provider<IExpertManager> expertManagerProvider;

  private final Provider<IGTMManager> gtmManagerProvider;

  /**
   * The view model comes through a provider like any other dependency;
   * AskQuestionViewModel_Factory, being a Dagger Factory and so a Provider, is one object that can
   * supply it.
   */
  private final Provider<AskQuestionViewModel> askQuestionViewModelProvider;

  private final Provider<QuestionsManager> questionsManagerProvider;

  /**
   * No provider is called here, so nothing is resolved until injectMembers runs.
   */
  public AskQuestionFragment_MembersInjector(Provider<IPrefs> prefsProvider,
      Provider<INetworkProvider> networkProvider,
      Provider<IJateNetworkProvider> jateNetworkProvider,
      Provider<IMySecureComProvider> mySecureComProvider,
      Provider<IExpertManager> expertManagerProvider, Provider<IGTMManager> gtmManagerProvider,
      Provider<AskQuestionViewModel> askQuestionViewModelProvider,
      Provider<QuestionsManager> questionsManagerProvider) {
    this.prefsProvider = prefsProvider;
    this.networkProvider = networkProvider;
    this.jateNetworkProvider = jateNetworkProvider;
    this.mySecureComProvider = mySecureComProvider;
    this.expertManagerProvider = expertManagerProvider;
    this.gtmManagerProvider = gtmManagerProvider;
    this.askQuestionViewModelProvider = askQuestionViewModelProvider;
    this.questionsManagerProvider = questionsManagerProvider;
  }

  public static MembersInjector<AskQuestionFragment> create(Provider<IPrefs> prefsProvider,
      Provider<INetworkProvider> networkProvider,
      Provider<IJateNetworkProvider> jateNetworkProvider,
      Provider<IMySecureComProvider> mySecureComProvider,
      Provider<IExpertManager> expertManagerProvider, Provider<IGTMManager> gtmManagerProvider,
      Provider<AskQuestionViewModel> askQuestionViewModelProvider,
      Provider<QuestionsManager> questionsManagerProvider) {
    return new AskQuestionFragment_MembersInjector(prefsProvider, networkProvider, jateNetworkProvider, mySecureComProvider, expertManagerProvider, gtmManagerProvider, askQuestionViewModelProvider, questionsManagerProvider);
  }

  /**
   * A provider that throws aborts the remaining assignments, leaving the earlier fields set and
   * the rest unchanged. Each injection calls get() again, so the scoping of each binding decides
   * whether fragments share objects.
   */
  @Override
  public void injectMembers(AskQuestionFragment instance) {
    injectPrefs(instance, prefsProvider.get());
    injectNetworkProvider(instance, networkProvider.get());
    injectJateNetworkProvider(instance, jateNetworkProvider.get());
    injectMySecureComProvider(instance, mySecureComProvider.get());
    injectExpertManager(instance, expertManagerProvider.get());
    injectGtmManager(instance, gtmManagerProvider.get());
    injectAskQuestionViewModel(instance, askQuestionViewModelProvider.get());
    injectQuestionsManager(instance, questionsManagerProvider.get());
  }

  /**
   * No null check: a null argument simply clears the field.
   */
  public static void injectPrefs(AskQuestionFragment instance, IPrefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectNetworkProvider(AskQuestionFragment instance,
      INetworkProvider networkProvider) {
    instance.networkProvider = networkProvider;
  }

  public static void injectJateNetworkProvider(AskQuestionFragment instance,
      IJateNetworkProvider jateNetworkProvider) {
    instance.jateNetworkProvider = jateNetworkProvider;
  }

  public static void injectMySecureComProvider(AskQuestionFragment instance,
      IMySecureComProvider mySecureComProvider) {
    instance.mySecureComProvider = mySecureComProvider;
  }

  public static void injectExpertManager(AskQuestionFragment instance,
      IExpertManager expertManager) {
    instance.expertManager = expertManager;
  }

  /**
   * onCreateView reads gtmManager before any other field to pick the fallback category key, so
   * this field must be set before the fragment's view is created.
   */
  public static void injectGtmManager(AskQuestionFragment instance, IGTMManager gtmManager) {
    instance.gtmManager = gtmManager;
  }

  public static void injectAskQuestionViewModel(AskQuestionFragment instance,
      AskQuestionViewModel askQuestionViewModel) {
    instance.askQuestionViewModel = askQuestionViewModel;
  }

  public static void injectQuestionsManager(AskQuestionFragment instance,
      QuestionsManager questionsManager) {
    instance.questionsManager = questionsManager;
  }
}
