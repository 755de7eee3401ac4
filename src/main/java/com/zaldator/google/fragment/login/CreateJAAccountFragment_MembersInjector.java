/*
 * Fills the two @Inject fields of CreateJAAccountFragment, prefs and networkProvider, from the
 * providers passed in at construction; create is a factory for the same object.
 */
package com.zaldator.google.fragment.login;

import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.prefs.IPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateJAAccountFragment_MembersInjector implements MembersInjector<CreateJAAccountFragment> {
  private final Provider<IPrefs> prefsProvider;

  private final Provider<INetworkProvider> networkProvider;

  public CreateJAAccountFragment_MembersInjector(
      Provider<IPrefs> prefsProvider,
      Provider<INetworkProvider> networkProvider) {
    this.prefsProvider = prefsProvider;
    this.networkProvider = networkProvider;
  }

  public static MembersInjector<CreateJAAccountFragment> create(
      Provider<IPrefs> prefsProvider,
      Provider<INetworkProvider> networkProvider) {
    return new CreateJAAccountFragment_MembersInjector(prefsProvider, networkProvider);
  }

  /**
   * A null fragment is rejected with NullPointerException before either field is touched;
   * otherwise each provider's get() is called once per injection.
   */
  @Override
  public void injectMembers(CreateJAAccountFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.prefs = prefsProvider.get();
    instance.networkProvider = networkProvider.get();
  }

  /**
   * These static forms set a single field from a provider, with no null check on the instance.
   */
  public static void injectPrefs(CreateJAAccountFragment instance, Provider<IPrefs> prefsProvider) {
    instance.prefs = prefsProvider.get();
  }

  public static void injectNetworkProvider(CreateJAAccountFragment instance, Provider<INetworkProvider> networkProvider) {
    instance.networkProvider = networkProvider.get();
  }
}
