/*
 * Fills the dependency fields of a JAplication instance from seven javax.inject providers. The
 * component builds an injector once through create or the constructor, and the injector keeps the
 * providers. Later calls to injectMembers pull one value from each provider and write it into the
 * matching field through the static inject methods. Those static methods assign the fields
 * directly, so the JAplication fields must stay non-private and in this package. Renaming or
 * moving one of them breaks this class.
 */
package com.zaldator.google;

import android.app.Activity;
import android.app.Service;

import androidx.work.WorkerFactory;

import com.zaldator.google.domain.gtm.IGTMManager;
import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.network.trackingApi.TrackingApiRepository;
import com.zaldator.google.prefs.IPrefs;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class JAplication_MembersInjector implements MembersInjector<JAplication> {
  // Each provider field is final and set once by the constructor. Nothing here checks for null, so
  // a null provider fails only later, with a NullPointerException at its get call in
  // injectMembers.
  private final Provider<DispatchingAndroidInjector<Activity>> dispatchingAndroidInjectorProvider;

  private final Provider<DispatchingAndroidInjector<Service>> serviceInjectorProvider;

  private final Provider<IPrefs> prefsProvider;

  private final Provider<INetworkProvider> networkProvider;

  private final Provider<IGTMManager> gtmManagerProvider;

  private final Provider<TrackingApiRepository> trackingApiRepositoryProvider;

  private final Provider<WorkerFactory> workerFactoryProvider;

  public JAplication_MembersInjector(
      Provider<DispatchingAndroidInjector<Activity>> dispatchingAndroidInjectorProvider,
      Provider<DispatchingAndroidInjector<Service>> serviceInjectorProvider,
      Provider<IPrefs> prefsProvider, Provider<INetworkProvider> networkProvider,
      Provider<IGTMManager> gtmManagerProvider,
      Provider<TrackingApiRepository> trackingApiRepositoryProvider,
      Provider<WorkerFactory> workerFactoryProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
    this.serviceInjectorProvider = serviceInjectorProvider;
    this.prefsProvider = prefsProvider;
    this.networkProvider = networkProvider;
    this.gtmManagerProvider = gtmManagerProvider;
    this.trackingApiRepositoryProvider = trackingApiRepositoryProvider;
    this.workerFactoryProvider = workerFactoryProvider;
  }

  // Static factory that returns exactly what the constructor would. Its parameter order matches
  // the constructor's, because the providers are passed through by position.
  public static MembersInjector<JAplication> create(
      Provider<DispatchingAndroidInjector<Activity>> dispatchingAndroidInjectorProvider,
      Provider<DispatchingAndroidInjector<Service>> serviceInjectorProvider,
      Provider<IPrefs> prefsProvider, Provider<INetworkProvider> networkProvider,
      Provider<IGTMManager> gtmManagerProvider,
      Provider<TrackingApiRepository> trackingApiRepositoryProvider,
      Provider<WorkerFactory> workerFactoryProvider) {
    return new JAplication_MembersInjector(dispatchingAndroidInjectorProvider, serviceInjectorProvider, prefsProvider, networkProvider, gtmManagerProvider, trackingApiRepositoryProvider, workerFactoryProvider);
  }

  @Override
  public void injectMembers(JAplication instance) {
    // Calls get on every provider exactly once per injection, in field order. A provider that
    // builds a fresh object therefore yields one new object each time injectMembers runs. Whatever
    // get returns, including null, is stored without a check.
    injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
    injectServiceInjector(instance, serviceInjectorProvider.get());
    injectPrefs(instance, prefsProvider.get());
    injectNetworkProvider(instance, networkProvider.get());
    injectGtmManager(instance, gtmManagerProvider.get());
    injectTrackingApiRepository(instance, trackingApiRepositoryProvider.get());
    injectWorkerFactory(instance, workerFactoryProvider.get());
  }

  public static void injectDispatchingAndroidInjector(JAplication instance,
      DispatchingAndroidInjector<Activity> dispatchingAndroidInjector) {
    // The static setters let a caller that already holds a value assign one field without building
    // an injector. Each is a plain assignment that overwrites any earlier value in that field.
    instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
  }

  public static void injectServiceInjector(JAplication instance,
      DispatchingAndroidInjector<Service> serviceInjector) {
    instance.serviceInjector = serviceInjector;
  }

  public static void injectPrefs(JAplication instance, IPrefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectNetworkProvider(JAplication instance,
      INetworkProvider networkProvider) {
    instance.networkProvider = networkProvider;
  }

  public static void injectGtmManager(JAplication instance, IGTMManager gtmManager) {
    instance.gtmManager = gtmManager;
  }

  public static void injectTrackingApiRepository(JAplication instance,
      TrackingApiRepository trackingApiRepository) {
    instance.trackingApiRepository = trackingApiRepository;
  }

  public static void injectWorkerFactory(JAplication instance, WorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }
}
