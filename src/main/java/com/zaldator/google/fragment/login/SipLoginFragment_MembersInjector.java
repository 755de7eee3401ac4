/*
 * Assigns a SipLoginFragment's three injected fields from Dagger Providers. injectMembers calls
 * get() on each provider once per call, in the order prefs, network provider, credentials
 * converter, and writes each value straight into the fragment's package-private field. The static
 * inject methods let each field be set on its own, without a provider. create is a static shortcut
 * for the constructor.
 */
package com.zaldator.google.fragment.login;

import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.prefs.IPrefs;
import com.zaldator.google.util.auth.ITokenCredentialsConverter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SipLoginFragment_MembersInjector implements MembersInjector<SipLoginFragment> {
  private final Provider<IPrefs> prefsProvider;

  private final Provider<INetworkProvider> networkProvider;

  private final Provider<ITokenCredentialsConverter> tokenCredentialsConverterProvider;

  public SipLoginFragment_MembersInjector(Provider<IPrefs> prefsProvider,
      Provider<INetworkProvider> networkProvider,
      Provider<ITokenCredentialsConverter> tokenCredentialsConverterProvider) {
    this.prefsProvider = prefsProvider;
    this.networkProvider = networkProvider;
    this.tokenCredentialsConverterProvider = tokenCredentialsConverterProvider;
  }

  public static MembersInjector<SipLoginFragment> create(Provider<IPrefs> prefsProvider,
      Provider<INetworkProvider> networkProvider,
      Provider<ITokenCredentialsConverter> tokenCredentialsConverterProvider) {
    return new SipLoginFragment_MembersInjector(prefsProvider, networkProvider, tokenCredentialsConverterProvider);
  }

  @Override
  public void injectMembers(SipLoginFragment instance) {
    injectPrefs(instance, prefsProvider.get());
    injectNetworkProvider(instance, networkProvider.get());
    injectTokenCredentialsConverter(instance, tokenCredentialsConverterProvider.get());
  }

  public static void injectPrefs(SipLoginFragment instance, IPrefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectNetworkProvider(SipLoginFragment instance,
      INetworkProvider networkProvider) {
    instance.networkProvider = networkProvider;
  }

  public static void injectTokenCredentialsConverter(SipLoginFragment instance,
      ITokenCredentialsConverter tokenCredentialsConverter) {
    instance.tokenCredentialsConverter = tokenCredentialsConverter;
  }
}
