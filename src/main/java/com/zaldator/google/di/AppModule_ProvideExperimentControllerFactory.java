/*
 * Builds a StandAloneExperimentController on request by handing a network provider, a revizely
 * provider and prefs to AppModule.provideExperimentController. The constructor or the static
 * create method stores the module and three Providers. Each get call resolves those Providers
 * afresh and passes the results through the static proxy method, which calls the module and
 * rejects a null result. The factory keeps no instance of its own, so every get runs the module
 * method again.
 */
package com.zaldator.google.di;

import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.network.revizely.IRevizelyProvider;
import com.zaldator.google.network.revizely.StandAloneExperimentController;
import com.zaldator.google.prefs.IPrefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideExperimentControllerFactory implements Factory<StandAloneExperimentController> {
  /**
   * Final, so every get call goes to the same module object that was passed in at construction.
   */
  private final AppModule module;

  private final Provider<INetworkProvider> networkProvider;

  private final Provider<IRevizelyProvider> revizelyProvider;

  private final Provider<IPrefs> prefsProvider;

  public AppModule_ProvideExperimentControllerFactory(AppModule module,
      Provider<INetworkProvider> networkProvider, Provider<IRevizelyProvider> revizelyProvider,
      Provider<IPrefs> prefsProvider) {
    this.module = module;
    this.networkProvider = networkProvider;
    this.revizelyProvider = revizelyProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public StandAloneExperimentController get() {
    // Java evaluates arguments left to right, so the network, revizely and prefs Providers are
    // queried in that order before the module method runs.
    return proxyProvideExperimentController(module, networkProvider.get(), revizelyProvider.get(),
        prefsProvider.get());
  }

  public static AppModule_ProvideExperimentControllerFactory create(AppModule module,
      Provider<INetworkProvider> networkProvider, Provider<IRevizelyProvider> revizelyProvider,
      Provider<IPrefs> prefsProvider) {
    return new AppModule_ProvideExperimentControllerFactory(module, networkProvider,
        revizelyProvider, prefsProvider);
  }

  public static StandAloneExperimentController proxyProvideExperimentController(AppModule instance,
      INetworkProvider networkProvider, IRevizelyProvider revizelyProvider, IPrefs prefs) {
    // Preconditions.checkNotNull throws a NullPointerException carrying this message if the module
    // returns null, so get never hands null to a caller.
    return Preconditions.checkNotNull(instance.provideExperimentController(networkProvider, revizelyProvider, prefs), "Cannot return null from a non-@Nullable @Provides method");
  }
}
