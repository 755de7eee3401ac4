/*
 * Connects a ChooseCountryCodeFragment to its ChooseCountryCodeViewModel for Dagger. injectMembers
 * takes a value from the held provider and passes it to the static setter. The setter writes the
 * fragment's field directly, so that field has to stay non-private and in this package.
 */
package com.zaldator.google.util.phonenumberkit;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChooseCountryCodeFragment_MembersInjector implements MembersInjector<ChooseCountryCodeFragment> {
  private final Provider<ChooseCountryCodeViewModel> chooseCountryCodeViewModelProvider;

  public ChooseCountryCodeFragment_MembersInjector(
      Provider<ChooseCountryCodeViewModel> chooseCountryCodeViewModelProvider) {
    this.chooseCountryCodeViewModelProvider = chooseCountryCodeViewModelProvider;
  }

  public static MembersInjector<ChooseCountryCodeFragment> create(
      Provider<ChooseCountryCodeViewModel> chooseCountryCodeViewModelProvider) {
    return new ChooseCountryCodeFragment_MembersInjector(chooseCountryCodeViewModelProvider);
  }

  @Override
  public void injectMembers(ChooseCountryCodeFragment instance) {
    // The provider is asked again on every injection, so whether fragments share one view model
    // depends on how that provider is scoped.
    injectChooseCountryCodeViewModel(instance, chooseCountryCodeViewModelProvider.get());
  }

  public static void injectChooseCountryCodeViewModel(ChooseCountryCodeFragment instance,
      ChooseCountryCodeViewModel chooseCountryCodeViewModel) {
    instance.chooseCountryCodeViewModel = chooseCountryCodeViewModel;
  }
}
