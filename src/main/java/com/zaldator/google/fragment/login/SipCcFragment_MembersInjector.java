/*
 * Fills an SipCcFragment's prefs, network provider, revizelyProvider and token credentials
 * converter. The four providers are kept from construction and asked once each per injectMembers
 * call. The values are written straight into the fragment fields by public static setters, which
 * need those fields to be non-private. Each setter is usable alone.
 */
package com.zaldator.google.fragment.login;

import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.network.revizely.IRevizelyProvider;
import com.zaldator.google.prefs.IPrefs;
import com.zaldator.google.util.auth.ITokenCredentialsConverter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SipCcFragment_MembersInjector implements MembersInjector<SipCcFragment> {
  private final Provider<IPrefs> prefsProvider;

  private final Provider<INetworkProvider> networkProvider;

  private final Provider<IRevizelyProvider> revizelyProvider;

  private final Provider<ITokenCredentialsConverter> tokenCredentialsConverterProvider;

  public SipCcFragment_MembersInjector(Provider<IPrefs> prefsProvider,
      Provider<INetworkProvider> networkProvider, Provider<IRevizelyProvider> revizelyProvider,
      Provider<ITokenCredentialsConverter> tokenCredentialsConverterProvider) {
    this.prefsProvider = prefsProvider;
    this.networkProvider = networkProvider;
    this.revizelyProvider = revizelyProvider;
    this.tokenCredentialsConverterProvider = tokenCredentialsConverterProvider;
  }

  public static MembersInjector<SipCcFragment> create(Provider<IPrefs> prefsProvider,
      Provider<INetworkProvider> networkProvider, Provider<IRevizelyProvider> revizelyProvider,
      Provider<ITokenCredentialsConverter> tokenCredentialsConverterProvider) {
    // Static counterpart of the constructor, typed as the MembersInjector interface so callers
    // never name this class.
    return new SipCcFragment_MembersInjector(prefsProvider, networkProvider, revizelyProvider, tokenCredentialsConverterProvider);
  }

  @Override
  public void injectMembers(SipCcFragment instance) {
    // Order is prefs, network provider, revizelyProvider, converter. If one get throws, the fields
    // set before it stay assigned and the rest are left untouched.
    injectPrefs(instance, prefsProvider.get());
    injectNetworkProvider(instance, networkProvider.get());
    injectRevizelyProvider(instance, revizelyProvider.get());
    injectTokenCredentialsConverter(instance, tokenCredentialsConverterProvider.get());
  }

  public static void injectPrefs(SipCcFragment instance, IPrefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectNetworkProvider(SipCcFragment instance, INetworkProvider networkProvider) {
    instance.networkProvider = networkProvider;
  }

  public static void injectRevizelyProvider(SipCcFragment instance,
      IRevizelyProvider revizelyProvider) {
    instance.revizelyProvider = revizelyProvider;
  }

  public static void injectTokenCredentialsConverter(SipCcFragment instance,
      ITokenCredentialsConverter tokenCredentialsConverter) {
    // Plain field write with no check, so a null from the provider is stored as null.
    instance.tokenCredentialsConverter = tokenCredentialsConverter;
  }
}
