/*
 * Sets the single networkProvider field of a ForgotPasswordFragment. injectMembers takes one value
 * from the held provider and assigns it through a public static setter, which writes the field
 * directly and so needs it to be non-private.
 */
package com.zaldator.google.fragment.login;

import com.zaldator.google.network.INetworkProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForgotPasswordFragment_MembersInjector implements MembersInjector<ForgotPasswordFragment> {
  private final Provider<INetworkProvider> networkProvider;

  public ForgotPasswordFragment_MembersInjector(Provider<INetworkProvider> networkProvider) {
    this.networkProvider = networkProvider;
  }

  public static MembersInjector<ForgotPasswordFragment> create(
      Provider<INetworkProvider> networkProvider) {
    return new ForgotPasswordFragment_MembersInjector(networkProvider);
  }

  @Override
  public void injectMembers(ForgotPasswordFragment instance) {
    // get is called on every injection, so injecting the same fragment twice replaces the field
    // with whatever the provider returns the second time.
    injectNetworkProvider(instance, networkProvider.get());
  }

  public static void injectNetworkProvider(ForgotPasswordFragment instance,
      INetworkProvider networkProvider) {
    instance.networkProvider = networkProvider;
  }
}
