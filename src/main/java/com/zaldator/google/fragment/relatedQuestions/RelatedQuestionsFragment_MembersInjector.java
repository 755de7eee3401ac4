/*
 * Dagger members injector for RelatedQuestionsFragment. It stores a provider for prefs, the
 * network provider and the expert manager. On injectMembers, it pulls one value from each and
 * assigns it to the matching field. The fields are written directly from this class, so they must
 * stay non-private on the fragment.
 */
package com.zaldator.google.fragment.relatedQuestions;

import com.zaldator.google.domain.experts.IExpertManager;
import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.prefs.IPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RelatedQuestionsFragment_MembersInjector implements MembersInjector<RelatedQuestionsFragment> {
  private final Provider<IPrefs> prefsProvider;

  private final Provider<INetworkProvider> networkProvider;

  private final Provider<IExpertManager> expertManagerProvider;

  public RelatedQuestionsFragment_MembersInjector(Provider<IPrefs> prefsProvider,
      Provider<INetworkProvider> networkProvider, Provider<IExpertManager> expertManagerProvider) {
    this.prefsProvider = prefsProvider;
    this.networkProvider = networkProvider;
    this.expertManagerProvider = expertManagerProvider;
  }

  /**
   * Only wraps the providers; no dependency is created until injectMembers is called.
   */
  public static MembersInjector<RelatedQuestionsFragment> create(Provider<IPrefs> prefsProvider,
      Provider<INetworkProvider> networkProvider, Provider<IExpertManager> expertManagerProvider) {
    return new RelatedQuestionsFragment_MembersInjector(prefsProvider, networkProvider, expertManagerProvider);
  }

  /**
   * Each provider is queried once per call, so every injection gets whatever that provider returns
   * at that moment, shared or new according to its scope.
   */
  @Override
  public void injectMembers(RelatedQuestionsFragment instance) {
    injectPrefs(instance, prefsProvider.get());
    injectNetworkProvider(instance, networkProvider.get());
    injectExpertManager(instance, expertManagerProvider.get());
  }

  public static void injectPrefs(RelatedQuestionsFragment instance, IPrefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectNetworkProvider(RelatedQuestionsFragment instance,
      INetworkProvider networkProvider) {
    instance.networkProvider = networkProvider;
  }

  public static void injectExpertManager(RelatedQuestionsFragment instance,
      IExpertManager expertManager) {
    instance.expertManager = expertManager;
  }
}
