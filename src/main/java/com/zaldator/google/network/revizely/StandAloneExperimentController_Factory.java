package com.zaldator.google.network.revizely;

import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.prefs.IPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for StandAloneExperimentController, holding providers for the network layer, an
 * IRevizelyProvider and preferences. Each get pulls one instance from each provider and constructs
 * a new controller. create wraps providers in a factory, and newStandAloneExperimentController
 * builds directly from instances the caller already has.
 */
public final class StandAloneExperimentController_Factory implements Factory<StandAloneExperimentController> {
  private final Provider<INetworkProvider> networkProvider;

  /**
   * Declared as the IRevizelyProvider interface, so any implementation bound for it in the graph
   * is injected.
   */
  private final Provider<IRevizelyProvider> revizelyProviderImpProvider;

  private final Provider<IPrefs> prefsProvider;

  public StandAloneExperimentController_Factory(Provider<INetworkProvider> networkProvider,
      Provider<IRevizelyProvider> revizelyProviderImpProvider, Provider<IPrefs> prefsProvider) {
    this.networkProvider = networkProvider;
    this.revizelyProviderImpProvider = revizelyProviderImpProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public StandAloneExperimentController get() {
    // Argument order follows the constructor's parameters, so network, Revizely provider and then
    // preferences must stay in this sequence.
    return new StandAloneExperimentController(networkProvider.get(), revizelyProviderImpProvider.get(), prefsProvider.get());
  }

  public static StandAloneExperimentController_Factory create(
      Provider<INetworkProvider> networkProvider,
      Provider<IRevizelyProvider> revizelyProviderImpProvider, Provider<IPrefs> prefsProvider) {
    return new StandAloneExperimentController_Factory(networkProvider, revizelyProviderImpProvider, prefsProvider);
  }

  /**
   * Bypasses the providers entirely and uses the given instances as they are.
   */
  public static StandAloneExperimentController newStandAloneExperimentController(
      INetworkProvider networkProvider, IRevizelyProvider revizelyProviderImp, IPrefs prefs) {
    return new StandAloneExperimentController(networkProvider, revizelyProviderImp, prefs);
  }
}
