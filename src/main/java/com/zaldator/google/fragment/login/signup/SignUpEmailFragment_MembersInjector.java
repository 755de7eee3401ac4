package com.zaldator.google.fragment.login.signup;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets SignUpEmailFragment's viewModel field from a Dagger Provider, calling get() once for each
 * injectMembers call. The static injectViewModel writes a given view model into the
 * package-private field directly.
 */
public final class SignUpEmailFragment_MembersInjector implements MembersInjector<SignUpEmailFragment> {
  private final Provider<SignUpEmailViewModel> viewModelProvider;

  public SignUpEmailFragment_MembersInjector(
      Provider<SignUpEmailViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<SignUpEmailFragment> create(
      Provider<SignUpEmailViewModel> viewModelProvider) {
    return new SignUpEmailFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(SignUpEmailFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(SignUpEmailFragment instance, SignUpEmailViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
