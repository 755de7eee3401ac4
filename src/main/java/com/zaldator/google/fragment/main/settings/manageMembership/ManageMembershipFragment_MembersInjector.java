/*
 * Fills the two dependency fields of a ManageMembershipFragment from Dagger providers. Dagger
 * builds the injector through create with a prefs provider and a network provider, then calls
 * injectMembers on a fragment instance. That call fetches one value from each provider and writes
 * it straight into the fragment's fields. The static inject methods do the same assignment for a
 * single field.
 */
package com.zaldator.google.fragment.main.settings.manageMembership;

import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.prefs.IPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ManageMembershipFragment_MembersInjector implements MembersInjector<ManageMembershipFragment> {
  private final Provider<IPrefs> prefsProvider;

  private final Provider<INetworkProvider> networkProvider;

  public ManageMembershipFragment_MembersInjector(Provider<IPrefs> prefsProvider,
      Provider<INetworkProvider> networkProvider) {
    this.prefsProvider = prefsProvider;
    this.networkProvider = networkProvider;
  }

  public static MembersInjector<ManageMembershipFragment> create(Provider<IPrefs> prefsProvider,
      Provider<INetworkProvider> networkProvider) {
    return new ManageMembershipFragment_MembersInjector(prefsProvider, networkProvider);
  }

  @Override
  public void injectMembers(ManageMembershipFragment instance) {
    // Prefs is assigned before the network provider; if a provider's get throws, the fields after
    // it stay unassigned.
    injectPrefs(instance, prefsProvider.get());
    injectNetworkProvider(instance, networkProvider.get());
  }

  public static void injectPrefs(ManageMembershipFragment instance, IPrefs prefs) {
    // A direct field write, so the fragment's prefs field must not be private; this class sits in
    // the fragment's package and uses no setter.
    instance.prefs = prefs;
  }

  public static void injectNetworkProvider(ManageMembershipFragment instance,
      INetworkProvider networkProvider) {
    instance.networkProvider = networkProvider;
  }
}
