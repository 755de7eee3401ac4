/*
 * Injects the single prefs field of SipAskQuestionFragment from the provider given to the
 * constructor or to create.
 */
package com.zaldator.google.fragment.login;

import com.zaldator.google.prefs.IPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SipAskQuestionFragment_MembersInjector implements MembersInjector<SipAskQuestionFragment> {
  private final Provider<IPrefs> prefsProvider;

  public SipAskQuestionFragment_MembersInjector(Provider<IPrefs> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<SipAskQuestionFragment> create(Provider<IPrefs> prefsProvider) {
    return new SipAskQuestionFragment_MembersInjector(prefsProvider);
  }

  /**
   * Throws NullPointerException for a null fragment; otherwise it calls get() on the provider on
   * every injection.
   */
  @Override
  public void injectMembers(SipAskQuestionFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.prefs = prefsProvider.get();
  }

  /**
   * Sets prefs directly from the given provider, without the null check.
   */
  public static void injectPrefs(SipAskQuestionFragment instance, Provider<IPrefs> prefsProvider) {
    instance.prefs = prefsProvider.get();
  }
}
