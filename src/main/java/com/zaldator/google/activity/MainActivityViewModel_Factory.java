/*
 * Builds MainActivityViewModel instances from seven providers. The component keeps one factory
 * made by create or the constructor. Every get call resolves all seven providers and passes their
 * values, by position, into a new MainActivityViewModel. The static newMainActivityViewModel does
 * the same construction from values the caller already has.
 */
package com.zaldator.google.activity;

import com.zaldator.google.fragment.main.chatbot.util.PasEventsHelper;
import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.network.revizely.ExperimentManager;
import com.zaldator.google.network.revizely.IRevizelyProvider;
import com.zaldator.google.network.revizely.StandAloneExperimentController;
import com.zaldator.google.network.videocalls.IMySecureComProvider;
import com.zaldator.google.prefs.IPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class MainActivityViewModel_Factory implements Factory<MainActivityViewModel> {
  // Providers are stored unresolved, so nothing is fetched until get runs. Constructing the
  // factory costs only these seven assignments.
  private final Provider<IPrefs> prefsProvider;

  private final Provider<INetworkProvider> networkProvider;

  private final Provider<IRevizelyProvider> revizelyProviderImpProvider;

  private final Provider<IMySecureComProvider> mySecureComProvider;

  private final Provider<StandAloneExperimentController> standAloneExperimentControllerProvider;

  private final Provider<ExperimentManager> experimentManagerProvider;

  private final Provider<PasEventsHelper> pasEventsHelperProvider;

  public MainActivityViewModel_Factory(Provider<IPrefs> prefsProvider,
      Provider<INetworkProvider> networkProvider,
      Provider<IRevizelyProvider> revizelyProviderImpProvider,
      Provider<IMySecureComProvider> mySecureComProvider,
      Provider<StandAloneExperimentController> standAloneExperimentControllerProvider,
      Provider<ExperimentManager> experimentManagerProvider,
      Provider<PasEventsHelper> pasEventsHelperProvider) {
    this.prefsProvider = prefsProvider;
    this.networkProvider = networkProvider;
    this.revizelyProviderImpProvider = revizelyProviderImpProvider;
    this.mySecureComProvider = mySecureComProvider;
    this.standAloneExperimentControllerProvider = standAloneExperimentControllerProvider;
    this.experimentManagerProvider = experimentManagerProvider;
    this.pasEventsHelperProvider = pasEventsHelperProvider;
  }

  @Override
  public MainActivityViewModel get() {
    // The new keyword means each get returns a distinct view model, never a cached one. Whether
    // the values passed in are shared depends on how each provider is bound. Arguments must follow
    // the constructor's parameter order, with prefs first and pasEventsHelper last.
    return new MainActivityViewModel(prefsProvider.get(), networkProvider.get(), revizelyProviderImpProvider.get(), mySecureComProvider.get(), standAloneExperimentControllerProvider.get(), experimentManagerProvider.get(), pasEventsHelperProvider.get());
  }

  // Returns a new factory on each call. Two factories share nothing beyond the providers passed to
  // them.
  public static MainActivityViewModel_Factory create(Provider<IPrefs> prefsProvider,
      Provider<INetworkProvider> networkProvider,
      Provider<IRevizelyProvider> revizelyProviderImpProvider,
      Provider<IMySecureComProvider> mySecureComProvider,
      Provider<StandAloneExperimentController> standAloneExperimentControllerProvider,
      Provider<ExperimentManager> experimentManagerProvider,
      Provider<PasEventsHelper> pasEventsHelperProvider) {
    return new MainActivityViewModel_Factory(prefsProvider, networkProvider, revizelyProviderImpProvider, mySecureComProvider, standAloneExperimentControllerProvider, experimentManagerProvider, pasEventsHelperProvider);
  }

  // Same construction as get, but from ready values, for callers that resolve the dependencies
  // themselves. No provider is touched and no argument is null-checked.
  public static MainActivityViewModel newMainActivityViewModel(IPrefs prefs, INetworkProvider networkProvider,
      IRevizelyProvider revizelyProviderImp, IMySecureComProvider mySecureComProvider,
      StandAloneExperimentController standAloneExperimentController,
      ExperimentManager experimentManager, PasEventsHelper pasEventsHelper) {
    return new MainActivityViewModel(prefs, networkProvider, revizelyProviderImp, mySecureComProvider, standAloneExperimentController, experimentManager, pasEventsHelper);
  }
}
