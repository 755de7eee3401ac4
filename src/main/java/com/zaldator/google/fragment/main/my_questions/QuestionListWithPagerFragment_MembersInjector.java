/*
 * Fills the prefs field of QuestionListWithPagerFragment from a Provider kept since construction.
 * injectMembers throws NullPointerException for a null fragment; otherwise it calls get() once for
 * each call.
 */
package com.zaldator.google.fragment.main.my_questions;

import com.zaldator.google.prefs.IPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QuestionListWithPagerFragment_MembersInjector
    implements MembersInjector<QuestionListWithPagerFragment> {
  private final Provider<IPrefs> prefsProvider;

  public QuestionListWithPagerFragment_MembersInjector(Provider<IPrefs> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<QuestionListWithPagerFragment> create(
      Provider<IPrefs> prefsProvider) {
    return new QuestionListWithPagerFragment_MembersInjector(prefsProvider);
  }

  @Override
  public void injectMembers(QuestionListWithPagerFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assigned directly because the field is reachable from this package.
    instance.prefs = prefsProvider.get();
  }
}
