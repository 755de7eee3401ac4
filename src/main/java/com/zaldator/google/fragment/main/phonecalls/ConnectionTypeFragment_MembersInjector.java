/*
 * Fills the questions manager, network and preferences fields of ConnectionTypeFragment from
 * Dagger providers. The constructor and create only keep the three providers. injectMembers calls
 * get on each in turn and writes the result into the fragment through a static method per field.
 * These methods assign without a null check.
 */
package com.zaldator.google.fragment.main.phonecalls;

import com.zaldator.google.domain.questions.QuestionsManager;
import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.prefs.IPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConnectionTypeFragment_MembersInjector implements MembersInjector<ConnectionTypeFragment> {
  private final Provider<QuestionsManager> questionsManagerProvider;

  private final Provider<INetworkProvider> networkProvider;

  private final Provider<IPrefs> prefsProvider;

  public ConnectionTypeFragment_MembersInjector(Provider<QuestionsManager> questionsManagerProvider,
      Provider<INetworkProvider> networkProvider, Provider<IPrefs> prefsProvider) {
    this.questionsManagerProvider = questionsManagerProvider;
    this.networkProvider = networkProvider;
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<ConnectionTypeFragment> create(Provider<QuestionsManager> questionsManagerProvider,
      Provider<INetworkProvider> networkProvider, Provider<IPrefs> prefsProvider) {
    return new ConnectionTypeFragment_MembersInjector(questionsManagerProvider, networkProvider, prefsProvider);
  }

  @Override
  public void injectMembers(ConnectionTypeFragment instance) {
    // The fields are set in this fixed order. If a get throws, the fields before it are already
    // set and the rest stay null.
    injectQuestionsManager(instance, questionsManagerProvider.get());
    injectNetworkProvider(instance, networkProvider.get());
    injectPrefs(instance, prefsProvider.get());
  }

  public static void injectQuestionsManager(ConnectionTypeFragment instance,
      QuestionsManager questionsManager) {
    instance.questionsManager = questionsManager;
  }

  public static void injectNetworkProvider(ConnectionTypeFragment instance,
      INetworkProvider networkProvider) {
    instance.networkProvider = networkProvider;
  }

  public static void injectPrefs(ConnectionTypeFragment instance, IPrefs prefs) {
    instance.prefs = prefs;
  }
}
