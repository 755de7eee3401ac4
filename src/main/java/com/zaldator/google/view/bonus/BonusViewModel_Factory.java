/*
 * A Dagger factory that builds a BonusViewModel from providers of its two dependencies. get and
 * newBonusViewModel both call the same constructor.
 */
package com.zaldator.google.view.bonus;

import com.zaldator.google.prefs.IPrefs;
import com.zaldator.google.view.bonus.data.BonusCurrencyRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BonusViewModel_Factory implements Factory<BonusViewModel> {
  private final Provider<IPrefs> prefsProvider;

  private final Provider<BonusCurrencyRepo> bonusCurrencyRepoProvider;

  public BonusViewModel_Factory(
      Provider<IPrefs> prefsProvider, Provider<BonusCurrencyRepo> bonusCurrencyRepoProvider) {
    this.prefsProvider = prefsProvider;
    this.bonusCurrencyRepoProvider = bonusCurrencyRepoProvider;
  }

  /**
   * Builds a new BonusViewModel on every call, pulling each dependency from its provider at that
   * time.
   */
  @Override
  public BonusViewModel get() {
    return new BonusViewModel(prefsProvider.get(), bonusCurrencyRepoProvider.get());
  }

  public static BonusViewModel_Factory create(
      Provider<IPrefs> prefsProvider, Provider<BonusCurrencyRepo> bonusCurrencyRepoProvider) {
    return new BonusViewModel_Factory(prefsProvider, bonusCurrencyRepoProvider);
  }

  /**
   * Builds directly from the given instances and uses no providers.
   */
  public static BonusViewModel newBonusViewModel(
      IPrefs prefs, BonusCurrencyRepo bonusCurrencyRepo) {
    return new BonusViewModel(prefs, bonusCurrencyRepo);
  }
}
