/*
 * Fills the network provider, prefs and token credentials converter of a LoginWithPhoneNumber
 * fragment. The three providers are stored at construction. injectMembers resolves them in that
 * order and passes each value to a public static setter that assigns the fragment field directly,
 * so those fields must be non-private. The setters can be called one at a time when only one field
 * needs setting.
 */
package com.zaldator.google.fragment.login;

import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.prefs.IPrefs;
import com.zaldator.google.util.auth.ITokenCredentialsConverter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginWithPhoneNumber_MembersInjector implements MembersInjector<LoginWithPhoneNumber> {
  private final Provider<INetworkProvider> networkProvider;

  private final Provider<IPrefs> prefsProvider;

  private final Provider<ITokenCredentialsConverter> tokenCredentialsConverterProvider;

  public LoginWithPhoneNumber_MembersInjector(Provider<INetworkProvider> networkProvider,
      Provider<IPrefs> prefsProvider,
      Provider<ITokenCredentialsConverter> tokenCredentialsConverterProvider) {
    this.networkProvider = networkProvider;
    this.prefsProvider = prefsProvider;
    this.tokenCredentialsConverterProvider = tokenCredentialsConverterProvider;
  }

  /**
   * Static counterpart of the constructor, returning the MembersInjector interface type.
   */
  public static MembersInjector<LoginWithPhoneNumber> create(
      Provider<INetworkProvider> networkProvider, Provider<IPrefs> prefsProvider,
      Provider<ITokenCredentialsConverter> tokenCredentialsConverterProvider) {
    return new LoginWithPhoneNumber_MembersInjector(networkProvider, prefsProvider, tokenCredentialsConverterProvider);
  }

  @Override
  public void injectMembers(LoginWithPhoneNumber instance) {
    // The setters do not read each other's fields, so this order is not a dependency. A provider
    // that fails in get leaves the earlier fields already assigned.
    injectNetworkProvider(instance, networkProvider.get());
    injectPrefs(instance, prefsProvider.get());
    injectTokenCredentialsConverter(instance, tokenCredentialsConverterProvider.get());
  }

  public static void injectNetworkProvider(LoginWithPhoneNumber instance,
      INetworkProvider networkProvider) {
    instance.networkProvider = networkProvider;
  }

  public static void injectPrefs(LoginWithPhoneNumber instance, IPrefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectTokenCredentialsConverter(LoginWithPhoneNumber instance,
      ITokenCredentialsConverter tokenCredentialsConverter) {
    instance.tokenCredentialsConverter = tokenCredentialsConverter;
  }
}
