/*
 * Fills the network-provider and prefs fields of an OnboardingNotificationScreen from Dagger
 * providers. create and the constructor take the network provider first and prefs second.
 * injectMembers fetches a value from each provider in that same order and assigns it through the
 * matching static inject method.
 */
package com.zaldator.google.fragment.onboarding;

import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.prefs.IPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnboardingNotificationScreen_MembersInjector implements MembersInjector<OnboardingNotificationScreen> {
  private final Provider<INetworkProvider> networkProvider;

  private final Provider<IPrefs> prefsProvider;

  public OnboardingNotificationScreen_MembersInjector(
      Provider<INetworkProvider> networkProvider, Provider<IPrefs> prefsProvider) {
    this.networkProvider = networkProvider;
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<OnboardingNotificationScreen> create(
      Provider<INetworkProvider> networkProvider, Provider<IPrefs> prefsProvider) {
    return new OnboardingNotificationScreen_MembersInjector(networkProvider, prefsProvider);
  }

  @Override
  public void injectMembers(OnboardingNotificationScreen instance) {
    // The network provider is assigned before prefs, so if the network provider's get throws,
    // prefs is left unset on the instance.
    injectNetworkProvider(instance, networkProvider.get());
    injectPrefs(instance, prefsProvider.get());
  }

  public static void injectNetworkProvider(OnboardingNotificationScreen instance,
      INetworkProvider networkProvider) {
    // A plain field write with no null check, so a null from the provider is stored as is.
    instance.networkProvider = networkProvider;
  }

  public static void injectPrefs(OnboardingNotificationScreen instance, IPrefs prefs) {
    instance.prefs = prefs;
  }
}
