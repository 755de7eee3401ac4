/*
 * Fills WhatsNewFragment's prefs field, asking the Provider for a fresh value on each
 * injectMembers call.
 */
package com.zaldator.google.view;

import com.zaldator.google.prefs.IPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WhatsNewFragment_MembersInjector implements MembersInjector<WhatsNewFragment> {
  private final Provider<IPrefs> prefsProvider;

  public WhatsNewFragment_MembersInjector(Provider<IPrefs> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<WhatsNewFragment> create(Provider<IPrefs> prefsProvider) {
    return new WhatsNewFragment_MembersInjector(prefsProvider);
  }

  @Override
  public void injectMembers(WhatsNewFragment instance) {
    injectPrefs(instance, prefsProvider.get());
  }

  /**
   * Assigns the field directly, so prefs must be non-private and reachable from this package.
   */
  public static void injectPrefs(WhatsNewFragment instance, IPrefs prefs) {
    instance.prefs = prefs;
  }
}
