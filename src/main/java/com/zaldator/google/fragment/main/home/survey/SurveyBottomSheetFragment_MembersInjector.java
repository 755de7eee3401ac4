/*
 * Fills the preferences and network fields of SurveyBottomSheetFragment from Dagger providers.
 * create and the constructor only keep the two providers. injectMembers then calls get on each
 * provider and stores the result through the static inject methods, which can also be called on
 * their own.
 */
package com.zaldator.google.fragment.main.home.survey;

import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.prefs.IPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SurveyBottomSheetFragment_MembersInjector implements MembersInjector<SurveyBottomSheetFragment> {
  private final Provider<IPrefs> prefsProvider;

  private final Provider<INetworkProvider> networkProvider;

  public SurveyBottomSheetFragment_MembersInjector(Provider<IPrefs> prefsProvider,
      Provider<INetworkProvider> networkProvider) {
    this.prefsProvider = prefsProvider;
    this.networkProvider = networkProvider;
  }

  public static MembersInjector<SurveyBottomSheetFragment> create(Provider<IPrefs> prefsProvider,
      Provider<INetworkProvider> networkProvider) {
    return new SurveyBottomSheetFragment_MembersInjector(prefsProvider, networkProvider);
  }

  @Override
  public void injectMembers(SurveyBottomSheetFragment instance) {
    // Each call asks the providers again, so the provider's scope decides whether the fragment
    // gets a shared object or a new one. If a get throws, the fields set before it keep their
    // values.
    injectPrefs(instance, prefsProvider.get());
    injectNetworkProvider(instance, networkProvider.get());
  }

  public static void injectPrefs(SurveyBottomSheetFragment instance, IPrefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectNetworkProvider(SurveyBottomSheetFragment instance,
      INetworkProvider networkProvider) {
    instance.networkProvider = networkProvider;
  }
}
