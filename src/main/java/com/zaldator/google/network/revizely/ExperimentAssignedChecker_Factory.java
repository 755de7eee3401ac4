/*
 * Dagger factory that builds an ExperimentAssignedChecker from an IPrefs provider. The static
 * helpers wrap a provider in a factory, or build a checker directly from a ready IPrefs.
 */
package com.zaldator.google.network.revizely;

import com.zaldator.google.prefs.IPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExperimentAssignedChecker_Factory implements Factory<ExperimentAssignedChecker> {
  private final Provider<IPrefs> prefsProvider;

  public ExperimentAssignedChecker_Factory(Provider<IPrefs> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public ExperimentAssignedChecker get() {
    // Asks the provider on every call, so each get builds a new checker with whatever IPrefs the
    // provider returns at that moment.
    return new ExperimentAssignedChecker(prefsProvider.get());
  }

  public static ExperimentAssignedChecker_Factory create(Provider<IPrefs> prefsProvider) {
    return new ExperimentAssignedChecker_Factory(prefsProvider);
  }

  public static ExperimentAssignedChecker newExperimentAssignedChecker(IPrefs prefs) {
    return new ExperimentAssignedChecker(prefs);
  }
}
