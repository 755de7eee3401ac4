/*
 * Dagger factory for ExperimentManager that keeps three providers. On each get it pulls a network
 * provider, an IRevizelyProvider and preferences, then passes them to the constructor in that
 * order. The static create wraps providers in a new factory, while newExperimentManager builds a
 * manager straight from ready instances, bypassing the providers.
 */
package com.zaldator.google.network.revizely;

import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.prefs.IPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExperimentManager_Factory implements Factory<ExperimentManager> {
  private final Provider<INetworkProvider> networkProvider;

  /**
   * Typed as the IRevizelyProvider interface despite its name, so whatever binding the graph has
   * for that interface is supplied.
   */
  private final Provider<IRevizelyProvider> revizelyProviderImpProvider;

  private final Provider<IPrefs> prefsProvider;

  public ExperimentManager_Factory(Provider<INetworkProvider> networkProvider,
      Provider<IRevizelyProvider> revizelyProviderImpProvider, Provider<IPrefs> prefsProvider) {
    this.networkProvider = networkProvider;
    this.revizelyProviderImpProvider = revizelyProviderImpProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public ExperimentManager get() {
    // Builds a new manager on every call. The argument order must match the constructor's
    // parameter order, or the types will not line up.
    return new ExperimentManager(networkProvider.get(), revizelyProviderImpProvider.get(), prefsProvider.get());
  }

  public static ExperimentManager_Factory create(Provider<INetworkProvider> networkProvider,
      Provider<IRevizelyProvider> revizelyProviderImpProvider, Provider<IPrefs> prefsProvider) {
    return new ExperimentManager_Factory(networkProvider, revizelyProviderImpProvider, prefsProvider);
  }

  public static ExperimentManager newExperimentManager(INetworkProvider networkProvider, IRevizelyProvider revizelyProviderImp,
      IPrefs prefs) {
    return new ExperimentManager(networkProvider, revizelyProviderImp, prefs);
  }
}
