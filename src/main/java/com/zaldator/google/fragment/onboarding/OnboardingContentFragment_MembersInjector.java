/*
 * Writes an IPrefs value taken from a Dagger provider into an OnboardingContentFragment's prefs
 * field each time injectMembers is called.
 */
package com.zaldator.google.fragment.onboarding;

import com.zaldator.google.prefs.IPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnboardingContentFragment_MembersInjector implements MembersInjector<OnboardingContentFragment> {
  private final Provider<IPrefs> prefsProvider;

  public OnboardingContentFragment_MembersInjector(Provider<IPrefs> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<OnboardingContentFragment> create(
      Provider<IPrefs> prefsProvider) {
    return new OnboardingContentFragment_MembersInjector(prefsProvider);
  }

  @Override
  public void injectMembers(OnboardingContentFragment instance) {
    // The provider is asked for a value on every call, so injecting the same fragment twice
    // replaces the field with whatever the provider returns the second time.
    injectPrefs(instance, prefsProvider.get());
  }

  public static void injectPrefs(OnboardingContentFragment instance, IPrefs prefs) {
    instance.prefs = prefs;
  }
}
