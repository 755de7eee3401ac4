/*
 * Dagger factory that builds an InstantAnswersManager from three providers. get resolves each
 * provider on every call and passes the results, in constructor order, to
 * newInstantAnswersManager. create and the static constructor helper let callers build either the
 * factory or a manager directly.
 */
package com.zaldator.google.domain.instantanswer;

import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.network.videocalls.IMySecureComProvider;
import com.zaldator.google.prefs.IPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InstantAnswersManager_Factory implements Factory<InstantAnswersManager> {
  private final Provider<INetworkProvider> networkProvider;

  private final Provider<IPrefs> prefsProvider;

  private final Provider<IMySecureComProvider> mySecureComProvider;

  public InstantAnswersManager_Factory(Provider<INetworkProvider> networkProvider,
      Provider<IPrefs> prefsProvider, Provider<IMySecureComProvider> mySecureComProvider) {
    this.networkProvider = networkProvider;
    this.prefsProvider = prefsProvider;
    this.mySecureComProvider = mySecureComProvider;
  }

  @Override
  public InstantAnswersManager get() {
    // Creates a new manager on every call, with no caching in this factory; any scoping must come
    // from the providers.
    return newInstantAnswersManager(networkProvider.get(), prefsProvider.get(), mySecureComProvider.get());
  }

  public static InstantAnswersManager_Factory create(
      Provider<INetworkProvider> networkProvider, Provider<IPrefs> prefsProvider,
      Provider<IMySecureComProvider> mySecureComProvider) {
    return new InstantAnswersManager_Factory(networkProvider, prefsProvider, mySecureComProvider);
  }

  /**
   * Argument order must match the InstantAnswersManager constructor, because values are passed
   * straight through.
   */
  public static InstantAnswersManager newInstantAnswersManager(INetworkProvider networkProvider,
      IPrefs prefs, IMySecureComProvider mySecureComProvider) {
    return new InstantAnswersManager(networkProvider, prefs, mySecureComProvider);
  }
}
