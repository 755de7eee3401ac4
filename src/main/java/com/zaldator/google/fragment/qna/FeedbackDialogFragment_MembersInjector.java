/*
 * Fills the networkProvider and prefs fields of a FeedbackDialogFragment from two Dagger
 * Providers. create is a static factory for the injector, and injectMembers performs both field
 * writes on one fragment.
 */
package com.zaldator.google.fragment.qna;

import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.prefs.IPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedbackDialogFragment_MembersInjector
    implements MembersInjector<FeedbackDialogFragment> {
  /**
   * This field holds a Provider, while the fragment field of the same name receives the
   * INetworkProvider that it supplies.
   */
  private final Provider<INetworkProvider> networkProvider;

  private final Provider<IPrefs> prefsProvider;

  public FeedbackDialogFragment_MembersInjector(
      Provider<INetworkProvider> networkProvider, Provider<IPrefs> prefsProvider) {
    this.networkProvider = networkProvider;
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<FeedbackDialogFragment> create(
      Provider<INetworkProvider> networkProvider, Provider<IPrefs> prefsProvider) {
    return new FeedbackDialogFragment_MembersInjector(networkProvider, prefsProvider);
  }

  @Override
  public void injectMembers(FeedbackDialogFragment instance) {
    // The null check comes first, so neither provider is called for a null fragment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written network first, then prefs; if the network provider throws, prefs stays
    // unset.
    instance.networkProvider = networkProvider.get();
    instance.prefs = prefsProvider.get();
  }
}
