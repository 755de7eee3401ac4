package com.zaldator.google.fragment.favoriteExpert;

import com.zaldator.google.domain.experts.IExpertManager;
import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.prefs.IPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Supplies a FavoriteExpertListFragment with prefs, network provider, expert manager and a
 * FavoriteExpertViewModel. injectMembers resolves each provider once per call and hands the result
 * to a public static setter that assigns the fragment field directly. Because of that direct
 * assignment, the fields must be non-private and visible in this package. The view model travels
 * the same path as the plain services, so the fragment does not build it itself.
 */
public final class FavoriteExpertListFragment_MembersInjector implements MembersInjector<FavoriteExpertListFragment> {
  private final Provider<IPrefs> prefsProvider;

  private final Provider<INetworkProvider> networkProvider;

  private final Provider<IExpertManager> expertManagerProvider;

  private final Provider<FavoriteExpertViewModel> favoriteExpertViewModelProvider;

  public FavoriteExpertListFragment_MembersInjector(Provider<IPrefs> prefsProvider,
      Provider<INetworkProvider> networkProvider, Provider<IExpertManager> expertManagerProvider,
      Provider<FavoriteExpertViewModel> favoriteExpertViewModelProvider) {
    this.prefsProvider = prefsProvider;
    this.networkProvider = networkProvider;
    this.expertManagerProvider = expertManagerProvider;
    this.favoriteExpertViewModelProvider = favoriteExpertViewModelProvider;
  }

  public static MembersInjector<FavoriteExpertListFragment> create(
      Provider<IPrefs> prefsProvider, Provider<INetworkProvider> networkProvider,
      Provider<IExpertManager> expertManagerProvider,
      Provider<FavoriteExpertViewModel> favoriteExpertViewModelProvider) {
    // Same as the constructor, but typed as the MembersInjector interface.
    return new FavoriteExpertListFragment_MembersInjector(prefsProvider, networkProvider, expertManagerProvider, favoriteExpertViewModelProvider);
  }

  @Override
  public void injectMembers(FavoriteExpertListFragment instance) {
    injectPrefs(instance, prefsProvider.get());
    injectNetworkProvider(instance, networkProvider.get());
    injectExpertManager(instance, expertManagerProvider.get());
    // The view model comes from its provider like the other dependencies. If that provider builds
    // a new object on each get, then each injectMembers call on a fragment replaces its view model
    // with a new one.
    injectFavoriteExpertViewModel(instance, favoriteExpertViewModelProvider.get());
  }

  public static void injectPrefs(FavoriteExpertListFragment instance, IPrefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectNetworkProvider(FavoriteExpertListFragment instance,
      INetworkProvider networkProvider) {
    instance.networkProvider = networkProvider;
  }

  public static void injectExpertManager(FavoriteExpertListFragment instance,
      IExpertManager expertManager) {
    instance.expertManager = expertManager;
  }

  public static void injectFavoriteExpertViewModel(FavoriteExpertListFragment instance,
      FavoriteExpertViewModel favoriteExpertViewModel) {
    instance.favoriteExpertViewModel = favoriteExpertViewModel;
  }
}
