/*
 * Fills the three @Inject fields of QuestionListFragment from javax.inject Providers. The
 * constructor or create stores one Provider per field. injectMembers rejects a null fragment with
 * NullPointerException, then calls get() on each provider once per call, so each injection
 * receives whatever that provider hands out at that moment. The static inject methods set a single
 * field from a provider passed in. These fields are package-private, so this class assigns them
 * directly from the same package.
 */
package com.zaldator.google.fragment.main.my_questions;

import com.zaldator.google.manager.IExpertManager;
import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.prefs.IPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QuestionListFragment_MembersInjector
    implements MembersInjector<QuestionListFragment> {
  private final Provider<IPrefs> prefsProvider;

  private final Provider<INetworkProvider> networkProvider;

  private final Provider<IExpertManager> expertManagerProvider;

  public QuestionListFragment_MembersInjector(
      Provider<IPrefs> prefsProvider,
      Provider<INetworkProvider> networkProvider,
      Provider<IExpertManager> expertManagerProvider) {
    this.prefsProvider = prefsProvider;
    this.networkProvider = networkProvider;
    this.expertManagerProvider = expertManagerProvider;
  }

  public static MembersInjector<QuestionListFragment> create(
      Provider<IPrefs> prefsProvider,
      Provider<INetworkProvider> networkProvider,
      Provider<IExpertManager> expertManagerProvider) {
    return new QuestionListFragment_MembersInjector(
        prefsProvider, networkProvider, expertManagerProvider);
  }

  @Override
  public void injectMembers(QuestionListFragment instance) {
    // The check comes before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The order matches the field order; each get() runs only after the previous assignment.
    instance.prefs = prefsProvider.get();
    instance.networkProvider = networkProvider.get();
    instance.expertManager = expertManagerProvider.get();
  }

  /**
   * Sets one field from the given provider, with no instance of this class needed.
   */
  public static void injectPrefs(QuestionListFragment instance, Provider<IPrefs> prefsProvider) {
    instance.prefs = prefsProvider.get();
  }

  public static void injectNetworkProvider(
      QuestionListFragment instance, Provider<INetworkProvider> networkProvider) {
    instance.networkProvider = networkProvider.get();
  }

  public static void injectExpertManager(
      QuestionListFragment instance, Provider<IExpertManager> expertManagerProvider) {
    instance.expertManager = expertManagerProvider.get();
  }
}
