/*
 * Writes an IPrefs value taken from a Dagger provider into an OnboardingMainFragment's prefs field
 * whenever injectMembers runs.
 */
package com.zaldator.google.fragment.onboarding;

import com.zaldator.google.prefs.IPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnboardingMainFragment_MembersInjector implements MembersInjector<OnboardingMainFragment> {
  private final Provider<IPrefs> prefsProvider;

  public OnboardingMainFragment_MembersInjector(Provider<IPrefs> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<OnboardingMainFragment> create(Provider<IPrefs> prefsProvider) {
    return new OnboardingMainFragment_MembersInjector(prefsProvider);
  }

  @Override
  public void injectMembers(OnboardingMainFragment instance) {
    injectPrefs(instance, prefsProvider.get());
  }

  /**
   * Assigns the field directly, which only compiles because prefs is not private and this class
   * shares the fragment's package; injectMembers routes through here too.
   */
  public static void injectPrefs(OnboardingMainFragment instance, IPrefs prefs) {
    instance.prefs = prefs;
  }
}
