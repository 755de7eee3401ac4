/*
 * Sets the prefs and networkProvider fields of an EditEmailFragment from two providers.
 * injectMembers asks each provider for a value on every call, prefs first, and passes it to the
 * static inject methods.
 */
package com.zaldator.google.fragment.main.settings;

import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.prefs.IPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditEmailFragment_MembersInjector implements MembersInjector<EditEmailFragment> {
  private final Provider<IPrefs> prefsProvider;

  private final Provider<INetworkProvider> networkProvider;

  public EditEmailFragment_MembersInjector(Provider<IPrefs> prefsProvider,
      Provider<INetworkProvider> networkProvider) {
    this.prefsProvider = prefsProvider;
    this.networkProvider = networkProvider;
  }

  public static MembersInjector<EditEmailFragment> create(Provider<IPrefs> prefsProvider,
      Provider<INetworkProvider> networkProvider) {
    return new EditEmailFragment_MembersInjector(prefsProvider, networkProvider);
  }

  @Override
  public void injectMembers(EditEmailFragment instance) {
    injectPrefs(instance, prefsProvider.get());
    injectNetworkProvider(instance, networkProvider.get());
  }

  /**
   * Assigns the fragment field directly, so that field in EditEmailFragment must be at least
   * package-visible.
   */
  public static void injectPrefs(EditEmailFragment instance, IPrefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectNetworkProvider(EditEmailFragment instance,
      INetworkProvider networkProvider) {
    instance.networkProvider = networkProvider;
  }
}
