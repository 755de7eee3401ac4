/*
 * Builds a SignUpEmailViewModel for Dagger with the repository taken from its provider. Each get()
 * call constructs a new view model and asks the provider for the repository again; this class does
 * no caching. newSignUpEmailViewModel builds one directly from a repository that is already at
 * hand.
 */
package com.zaldator.google.fragment.login.signup;

import com.zaldator.google.network.mobileAppApi.IMobileAppApiRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignUpEmailViewModel_Factory implements Factory<SignUpEmailViewModel> {
  private final Provider<IMobileAppApiRepo> mobileAppApiRepositoryProvider;

  public SignUpEmailViewModel_Factory(
      Provider<IMobileAppApiRepo> mobileAppApiRepositoryProvider) {
    this.mobileAppApiRepositoryProvider = mobileAppApiRepositoryProvider;
  }

  @Override
  public SignUpEmailViewModel get() {
    return new SignUpEmailViewModel(mobileAppApiRepositoryProvider.get());
  }

  public static SignUpEmailViewModel_Factory create(
      Provider<IMobileAppApiRepo> mobileAppApiRepositoryProvider) {
    return new SignUpEmailViewModel_Factory(mobileAppApiRepositoryProvider);
  }

  public static SignUpEmailViewModel newSignUpEmailViewModel(
      IMobileAppApiRepo mobileAppApiRepository) {
    return new SignUpEmailViewModel(mobileAppApiRepository);
  }
}
