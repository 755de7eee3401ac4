/*
 * A Dagger members injector that fills three fields of a BonusFragment. It takes one provider for
 * each dependency. injectMembers asks each provider for an instance and assigns it through the
 * matching static method. Those static methods can also set a single field directly. Each writes
 * the fragment's field, so those fields must not be private.
 */
package com.zaldator.google.view.bonus;

import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.prefs.IPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BonusFragment_MembersInjector implements MembersInjector<BonusFragment> {
  private final Provider<INetworkProvider> networkProvider;

  private final Provider<IPrefs> prefsProvider;

  private final Provider<BonusViewModel> viewModelProvider;

  public BonusFragment_MembersInjector(
      Provider<INetworkProvider> networkProvider,
      Provider<IPrefs> prefsProvider,
      Provider<BonusViewModel> viewModelProvider) {
    this.networkProvider = networkProvider;
    this.prefsProvider = prefsProvider;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<BonusFragment> create(
      Provider<INetworkProvider> networkProvider,
      Provider<IPrefs> prefsProvider,
      Provider<BonusViewModel> viewModelProvider) {
    return new BonusFragment_MembersInjector(
        networkProvider, prefsProvider, viewModelProvider);
  }

  /**
   * Assigns the network provider, then prefs, then the view model; each value is fetched from its
   * provider at the moment of injection.
   */
  @Override
  public void injectMembers(BonusFragment instance) {
    injectNetworkProvider(instance, networkProvider.get());
    injectPrefs(instance, prefsProvider.get());
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectNetworkProvider(
      BonusFragment instance, INetworkProvider networkProvider) {
    instance.networkProvider = networkProvider;
  }

  public static void injectPrefs(BonusFragment instance, IPrefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectViewModel(BonusFragment instance, BonusViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
