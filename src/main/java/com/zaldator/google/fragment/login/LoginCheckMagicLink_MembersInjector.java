/*
 * Gives a LoginCheckMagicLink fragment its networkProvider. The provider stored at construction is
 * asked once per injectMembers call, and the result is written straight into the fragment field by
 * a static setter that can also be called on its own.
 */
package com.zaldator.google.fragment.login;

import com.zaldator.google.network.INetworkProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginCheckMagicLink_MembersInjector implements MembersInjector<LoginCheckMagicLink> {
  private final Provider<INetworkProvider> networkProvider;

  public LoginCheckMagicLink_MembersInjector(Provider<INetworkProvider> networkProvider) {
    this.networkProvider = networkProvider;
  }

  public static MembersInjector<LoginCheckMagicLink> create(
      Provider<INetworkProvider> networkProvider) {
    return new LoginCheckMagicLink_MembersInjector(networkProvider);
  }

  @Override
  public void injectMembers(LoginCheckMagicLink instance) {
    // Each call fetches a value anew, so whether the fragment gets a shared or a fresh network
    // provider depends on the provider's binding.
    injectNetworkProvider(instance, networkProvider.get());
  }

  public static void injectNetworkProvider(LoginCheckMagicLink instance,
      INetworkProvider networkProvider) {
    instance.networkProvider = networkProvider;
  }
}
