/*
 * Stores four providers at construction and, in injectMembers, resolves each once per call in the
 * order prefs, network provider, revizelyProvider and token credentials converter. Each resolved
 * value goes through a public static setter, so a single field can also be set alone.
 */
package com.zaldator.google.fragment.login;

import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.network.revizely.IRevizelyProvider;
import com.zaldator.google.prefs.IPrefs;
import com.zaldator.google.util.auth.ITokenCredentialsConverter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills LoginZaldaTorFragment's four fields by direct assignment. It takes the same dependency
 * set as SipCcFragment's injector.
 */
public final class LoginZaldaTorFragment_MembersInjector implements MembersInjector<LoginZaldaTorFragment> {
  /**
   * Each provider field is final and set only by the constructor, so the injector always resolves
   * through the same four providers.
   */
  private final Provider<IPrefs> prefsProvider;

  private final Provider<INetworkProvider> networkProvider;

  private final Provider<IRevizelyProvider> revizelyProvider;

  private final Provider<ITokenCredentialsConverter> tokenCredentialsConverterProvider;

  public LoginZaldaTorFragment_MembersInjector(Provider<IPrefs> prefsProvider,
      Provider<INetworkProvider> networkProvider, Provider<IRevizelyProvider> revizelyProvider,
      Provider<ITokenCredentialsConverter> tokenCredentialsConverterProvider) {
    this.prefsProvider = prefsProvider;
    this.networkProvider = networkProvider;
    this.revizelyProvider = revizelyProvider;
    this.tokenCredentialsConverterProvider = tokenCredentialsConverterProvider;
  }

  /**
   * Static counterpart of the constructor, returning only the MembersInjector interface.
   */
  public static MembersInjector<LoginZaldaTorFragment> create(Provider<IPrefs> prefsProvider,
      Provider<INetworkProvider> networkProvider, Provider<IRevizelyProvider> revizelyProvider,
      Provider<ITokenCredentialsConverter> tokenCredentialsConverterProvider) {
    return new LoginZaldaTorFragment_MembersInjector(prefsProvider, networkProvider, revizelyProvider, tokenCredentialsConverterProvider);
  }

  @Override
  public void injectMembers(LoginZaldaTorFragment instance) {
    // Each get runs per injection. Scoped bindings hand back a shared object, and unscoped ones
    // give the fragment a new one.
    injectPrefs(instance, prefsProvider.get());
    injectNetworkProvider(instance, networkProvider.get());
    // revizelyProvider is resolved and assigned the same way as the other three. Nothing here
    // makes its value depend on the others.
    injectRevizelyProvider(instance, revizelyProvider.get());
    injectTokenCredentialsConverter(instance, tokenCredentialsConverterProvider.get());
  }

  public static void injectPrefs(LoginZaldaTorFragment instance, IPrefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectNetworkProvider(LoginZaldaTorFragment instance,
      INetworkProvider networkProvider) {
    instance.networkProvider = networkProvider;
  }

  public static void injectRevizelyProvider(LoginZaldaTorFragment instance,
      IRevizelyProvider revizelyProvider) {
    instance.revizelyProvider = revizelyProvider;
  }

  public static void injectTokenCredentialsConverter(LoginZaldaTorFragment instance,
      ITokenCredentialsConverter tokenCredentialsConverter) {
    instance.tokenCredentialsConverter = tokenCredentialsConverter;
  }
}
