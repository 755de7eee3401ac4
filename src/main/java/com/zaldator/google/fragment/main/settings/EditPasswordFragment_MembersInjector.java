/*
 * Sets the prefs and networkProvider fields of an EditPasswordFragment from two providers.
 * injectMembers takes a value from each provider on every call, prefs first, and hands it to the
 * static inject methods.
 */
package com.zaldator.google.fragment.main.settings;

import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.prefs.IPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditPasswordFragment_MembersInjector
    implements MembersInjector<EditPasswordFragment> {
  private final Provider<IPrefs> prefsProvider;

  private final Provider<INetworkProvider> networkProvider;

  public EditPasswordFragment_MembersInjector(Provider<IPrefs> prefsProvider,
      Provider<INetworkProvider> networkProvider) {
    this.prefsProvider = prefsProvider;
    this.networkProvider = networkProvider;
  }

  public static MembersInjector<EditPasswordFragment> create(Provider<IPrefs> prefsProvider,
      Provider<INetworkProvider> networkProvider) {
    return new EditPasswordFragment_MembersInjector(prefsProvider, networkProvider);
  }

  @Override
  public void injectMembers(EditPasswordFragment instance) {
    injectPrefs(instance, prefsProvider.get());
    injectNetworkProvider(instance, networkProvider.get());
  }

  /**
   * Writes the fragment field directly, so that field must be at least package-visible in
   * EditPasswordFragment.
   */
  public static void injectPrefs(EditPasswordFragment instance, IPrefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectNetworkProvider(EditPasswordFragment instance,
      INetworkProvider networkProvider) {
    instance.networkProvider = networkProvider;
  }
}
