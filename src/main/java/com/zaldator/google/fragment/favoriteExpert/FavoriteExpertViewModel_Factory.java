/*
 * Builds FavoriteExpertViewModel objects from three providers. get resolves the network provider,
 * prefs and expert manager on every call and passes them to the constructor, so each get returns a
 * newly constructed view model. create wraps providers into a factory. newFavoriteExpertViewModel
 * skips providers and constructs directly from values the caller already holds.
 */
package com.zaldator.google.fragment.favoriteExpert;

import com.zaldator.google.domain.experts.IExpertManager;
import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.prefs.IPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FavoriteExpertViewModel_Factory implements Factory<FavoriteExpertViewModel> {
  private final Provider<INetworkProvider> networkProvider;

  private final Provider<IPrefs> prefsProvider;

  private final Provider<IExpertManager> expertManagerProvider;

  public FavoriteExpertViewModel_Factory(Provider<INetworkProvider> networkProvider,
      Provider<IPrefs> prefsProvider, Provider<IExpertManager> expertManagerProvider) {
    this.networkProvider = networkProvider;
    this.prefsProvider = prefsProvider;
    this.expertManagerProvider = expertManagerProvider;
  }

  @Override
  public FavoriteExpertViewModel get() {
    // The argument order is network, prefs, expert manager, which differs from the prefs-first
    // order in the fragment injectors. It has to match the view model constructor exactly.
    return new FavoriteExpertViewModel(networkProvider.get(), prefsProvider.get(), expertManagerProvider.get());
  }

  public static FavoriteExpertViewModel_Factory create(Provider<INetworkProvider> networkProvider,
      Provider<IPrefs> prefsProvider, Provider<IExpertManager> expertManagerProvider) {
    return new FavoriteExpertViewModel_Factory(networkProvider, prefsProvider, expertManagerProvider);
  }

  public static FavoriteExpertViewModel newFavoriteExpertViewModel(
      INetworkProvider networkProvider, IPrefs prefs, IExpertManager expertManager) {
    return new FavoriteExpertViewModel(networkProvider, prefs, expertManager);
  }
}
