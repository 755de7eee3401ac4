/*
 * Builds a new AskQuestionViewModel on each get() call from four providers, resolving every
 * dependency at that moment rather than at construction. The static create method wraps the
 * providers, and newAskQuestionViewModel builds one directly from values the caller already holds.
 */
package com.zaldator.google.fragment.main.ask_question;

import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.network.revizely.ExperimentManager;
import com.zaldator.google.network.revizely.IRevizelyProvider;
import com.zaldator.google.prefs.IPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AskQuestionViewModel_Factory implements Factory<AskQuestionViewModel> {
  private final Provider<IPrefs> prefsProvider;

  private final Provider<INetworkProvider> networkProvider;

  private final Provider<IRevizelyProvider> revizelyProviderImpProvider;

  private final Provider<ExperimentManager> experimentManagerProvider;

  public AskQuestionViewModel_Factory(Provider<IPrefs> prefsProvider,
      Provider<INetworkProvider> networkProvider,
      Provider<IRevizelyProvider> revizelyProviderImpProvider,
      Provider<ExperimentManager> experimentManagerProvider) {
    this.prefsProvider = prefsProvider;
    this.networkProvider = networkProvider;
    this.revizelyProviderImpProvider = revizelyProviderImpProvider;
    this.experimentManagerProvider = experimentManagerProvider;
  }

  @Override
  public AskQuestionViewModel get() {
    return new AskQuestionViewModel(prefsProvider.get(), networkProvider.get(), revizelyProviderImpProvider.get(), experimentManagerProvider.get());
  }

  public static AskQuestionViewModel_Factory create(Provider<IPrefs> prefsProvider,
      Provider<INetworkProvider> networkProvider,
      Provider<IRevizelyProvider> revizelyProviderImpProvider,
      Provider<ExperimentManager> experimentManagerProvider) {
    return new AskQuestionViewModel_Factory(prefsProvider, networkProvider, revizelyProviderImpProvider, experimentManagerProvider);
  }

  /**
   * Bypasses the providers entirely; it passes the four values in the same argument order that
   * get() uses.
   */
  public static AskQuestionViewModel newAskQuestionViewModel(IPrefs prefs,
      INetworkProvider networkProvider, IRevizelyProvider revizelyProviderImp,
      ExperimentManager experimentManager) {
    return new AskQuestionViewModel(prefs, networkProvider, revizelyProviderImp, experimentManager);
  }
}
