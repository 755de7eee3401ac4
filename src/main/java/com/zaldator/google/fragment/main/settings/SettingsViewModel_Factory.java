/*
 * Builds SettingsViewModel from an IPrefs provider. get() resolves prefs again on each call and
 * returns a new view model. newSettingsViewModel builds one from prefs that are already in hand.
 */
package com.zaldator.google.fragment.main.settings;

import com.zaldator.google.prefs.IPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<IPrefs> prefsProvider;

  public SettingsViewModel_Factory(Provider<IPrefs> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public SettingsViewModel get() {
    return new SettingsViewModel(prefsProvider.get());
  }

  public static SettingsViewModel_Factory create(Provider<IPrefs> prefsProvider) {
    return new SettingsViewModel_Factory(prefsProvider);
  }

  public static SettingsViewModel newSettingsViewModel(IPrefs prefs) {
    return new SettingsViewModel(prefs);
  }
}
