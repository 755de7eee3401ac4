/*
 * Sets the prefs field of an OnboardingFragment from a Dagger Provider. create builds the injector
 * around the provider, and injectMembers writes the field into a given fragment. injectPrefs does
 * the same write from a provider the caller passes in.
 */
package com.zaldator.google.fragment.onboarding;

import com.zaldator.google.prefs.IPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnboardingFragment_MembersInjector implements MembersInjector<OnboardingFragment> {
  private final Provider<IPrefs> prefsProvider;

  public OnboardingFragment_MembersInjector(Provider<IPrefs> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<OnboardingFragment> create(Provider<IPrefs> prefsProvider) {
    return new OnboardingFragment_MembersInjector(prefsProvider);
  }

  @Override
  public void injectMembers(OnboardingFragment instance) {
    // A null fragment is rejected before the provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection; the provider decides whether the instance is shared or
    // new.
    instance.prefs = prefsProvider.get();
  }

  /**
   * No null check here, so a null instance fails on the field write.
   */
  public static void injectPrefs(OnboardingFragment instance, Provider<IPrefs> prefsProvider) {
    instance.prefs = prefsProvider.get();
  }
}
