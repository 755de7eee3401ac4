/*
 * Dagger members injector that fills the prefs, network and worker-factory fields of a
 * JAFirebaseMessagingService. create wraps the three providers, and injectMembers calls get on
 * each once per call and writes the results straight into the instance fields, so those fields
 * can't be private. The static inject methods let a single field be set directly without
 * providers.
 */
package com.zaldator.google.service;

import androidx.work.WorkerFactory;

import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.prefs.IPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class JAFirebaseMessagingService_MembersInjector implements MembersInjector<JAFirebaseMessagingService> {
  private final Provider<IPrefs> prefsProvider;

  private final Provider<INetworkProvider> networkProvider;

  private final Provider<WorkerFactory> workerFactoryProvider;

  public JAFirebaseMessagingService_MembersInjector(Provider<IPrefs> prefsProvider,
      Provider<INetworkProvider> networkProvider, Provider<WorkerFactory> workerFactoryProvider) {
    this.prefsProvider = prefsProvider;
    this.networkProvider = networkProvider;
    this.workerFactoryProvider = workerFactoryProvider;
  }

  public static MembersInjector<JAFirebaseMessagingService> create(Provider<IPrefs> prefsProvider,
      Provider<INetworkProvider> networkProvider, Provider<WorkerFactory> workerFactoryProvider) {
    return new JAFirebaseMessagingService_MembersInjector(prefsProvider, networkProvider, workerFactoryProvider);
  }

  @Override
  public void injectMembers(JAFirebaseMessagingService instance) {
    // Fields are set in the order prefs, network provider, worker factory; each provider is
    // queried afresh on every injection.
    injectPrefs(instance, prefsProvider.get());
    injectNetworkProvider(instance, networkProvider.get());
    injectWorkerFactory(instance, workerFactoryProvider.get());
  }

  public static void injectPrefs(JAFirebaseMessagingService instance, IPrefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectNetworkProvider(JAFirebaseMessagingService instance,
      INetworkProvider networkProvider) {
    instance.networkProvider = networkProvider;
  }

  public static void injectWorkerFactory(JAFirebaseMessagingService instance,
      WorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }
}
