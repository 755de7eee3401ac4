/*
 * Sets SignUpExpertsSlidesFragment's prefs field from a Dagger Provider, calling get() once for
 * each injectMembers call. The static injectPrefs writes a given IPrefs into the package-private
 * field directly.
 */
package com.zaldator.google.fragment.login.signup.experts;

import com.zaldator.google.prefs.IPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignUpExpertsSlidesFragment_MembersInjector implements MembersInjector<SignUpExpertsSlidesFragment> {
  private final Provider<IPrefs> prefsProvider;

  public SignUpExpertsSlidesFragment_MembersInjector(Provider<IPrefs> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<SignUpExpertsSlidesFragment> create(
      Provider<IPrefs> prefsProvider) {
    return new SignUpExpertsSlidesFragment_MembersInjector(prefsProvider);
  }

  @Override
  public void injectMembers(SignUpExpertsSlidesFragment instance) {
    injectPrefs(instance, prefsProvider.get());
  }

  public static void injectPrefs(SignUpExpertsSlidesFragment instance, IPrefs prefs) {
    instance.prefs = prefs;
  }
}
