/*
 * Dagger factory that builds ChooseCountryCodeViewModel with its no-argument constructor; the
 * factory holds no state, so create returns the one shared INSTANCE, while get and
 * newChooseCountryCodeViewModel each build a new view model.
 */
package com.zaldator.google.util.phonenumberkit;

import dagger.internal.Factory;

public final class ChooseCountryCodeViewModel_Factory implements Factory<ChooseCountryCodeViewModel> {
  private static final ChooseCountryCodeViewModel_Factory INSTANCE = new ChooseCountryCodeViewModel_Factory();

  @Override
  public ChooseCountryCodeViewModel get() {
    return new ChooseCountryCodeViewModel();
  }

  public static ChooseCountryCodeViewModel_Factory create() {
    return INSTANCE;
  }

  public static ChooseCountryCodeViewModel newChooseCountryCodeViewModel() {
    return new ChooseCountryCodeViewModel();
  }
}
