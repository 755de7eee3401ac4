/*
 * Builds the WorkManager WorkerFactory by passing an INetworkProvider and IPrefs, resolved from
 * their providers, to AppModule.workerFactory. The static proxy can also be called directly with
 * ready instances, and it throws a NullPointerException if the module returns null.
 */
package com.zaldator.google.di;

import androidx.work.WorkerFactory;

import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.prefs.IPrefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_WorkerFactoryFactory implements Factory<WorkerFactory> {
  private final AppModule module;

  private final Provider<INetworkProvider> networkProvider;

  private final Provider<IPrefs> prefsProvider;

  public AppModule_WorkerFactoryFactory(AppModule module,
      Provider<INetworkProvider> networkProvider, Provider<IPrefs> prefsProvider) {
    this.module = module;
    this.networkProvider = networkProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public WorkerFactory get() {
    // Dependencies are resolved only when get() is called, so building this factory via create()
    // does not yet touch the network provider or the prefs.
    return proxyWorkerFactory(module, networkProvider.get(), prefsProvider.get());
  }

  public static AppModule_WorkerFactoryFactory create(AppModule module,
      Provider<INetworkProvider> networkProvider, Provider<IPrefs> prefsProvider) {
    return new AppModule_WorkerFactoryFactory(module, networkProvider, prefsProvider);
  }

  public static WorkerFactory proxyWorkerFactory(AppModule instance,
      INetworkProvider networkProvider, IPrefs prefs) {
    return Preconditions.checkNotNull(instance.workerFactory(networkProvider, prefs), "Cannot return null from a non-@Nullable @Provides method");
  }
}
