/*
 * Creates an ExperimentAssignedChecker from prefs through
 * AppModule.providesExperimentAssignedChecker. get resolves the prefs Provider and passes the
 * value to the static proxy, which calls the module and throws on a null result.
 */
package com.zaldator.google.di;

import com.zaldator.google.network.revizely.ExperimentAssignedChecker;
import com.zaldator.google.prefs.IPrefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesExperimentAssignedCheckerFactory implements Factory<ExperimentAssignedChecker> {
  private final AppModule module;

  private final Provider<IPrefs> prefsProvider;

  public AppModule_ProvidesExperimentAssignedCheckerFactory(AppModule module,
      Provider<IPrefs> prefsProvider) {
    this.module = module;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public ExperimentAssignedChecker get() {
    // Prefs are looked up anew on every call, so a scoped or unscoped prefs binding behaves the
    // same way here.
    return proxyProvidesExperimentAssignedChecker(module, prefsProvider.get());
  }

  public static AppModule_ProvidesExperimentAssignedCheckerFactory create(AppModule module,
      Provider<IPrefs> prefsProvider) {
    return new AppModule_ProvidesExperimentAssignedCheckerFactory(module, prefsProvider);
  }

  public static ExperimentAssignedChecker proxyProvidesExperimentAssignedChecker(AppModule instance,
      IPrefs prefs) {
    // The module's result is returned unchanged unless it is null, in which case this throws a
    // NullPointerException with the message.
    return Preconditions.checkNotNull(instance.providesExperimentAssignedChecker(prefs), "Cannot return null from a non-@Nullable @Provides method");
  }
}
