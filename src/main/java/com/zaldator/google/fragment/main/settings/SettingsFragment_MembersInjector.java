/*
 * Injects the settings fragment's dependencies. It holds one provider per injected field of
 * SettingsFragment. injectMembers takes a value from each provider and assigns it straight to the
 * fragment's package-visible field. Each static inject method sets one field on its own, so a
 * single dependency can be assigned without the others.
 */
package com.zaldator.google.fragment.main.settings;

import com.zaldator.google.db.JaDataBase;
import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.prefs.IPrefs;
import com.zaldator.google.util.auth.ITokenCredentialsConverter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<IPrefs> prefsProvider;

  private final Provider<INetworkProvider> networkProvider;

  private final Provider<JaDataBase> jaDataBaseProvider;

  private final Provider<SettingsViewModel> viewModelProvider;

  private final Provider<ITokenCredentialsConverter> tokenCredentialsConverterProvider;

  public SettingsFragment_MembersInjector(Provider<IPrefs> prefsProvider,
      Provider<INetworkProvider> networkProvider, Provider<JaDataBase> jaDataBaseProvider,
      Provider<SettingsViewModel> viewModelProvider,
      Provider<ITokenCredentialsConverter> tokenCredentialsConverterProvider) {
    this.prefsProvider = prefsProvider;
    this.networkProvider = networkProvider;
    this.jaDataBaseProvider = jaDataBaseProvider;
    this.viewModelProvider = viewModelProvider;
    this.tokenCredentialsConverterProvider = tokenCredentialsConverterProvider;
  }

  public static MembersInjector<SettingsFragment> create(Provider<IPrefs> prefsProvider,
      Provider<INetworkProvider> networkProvider, Provider<JaDataBase> jaDataBaseProvider,
      Provider<SettingsViewModel> viewModelProvider,
      Provider<ITokenCredentialsConverter> tokenCredentialsConverterProvider) {
    return new SettingsFragment_MembersInjector(prefsProvider, networkProvider, jaDataBaseProvider, viewModelProvider, tokenCredentialsConverterProvider);
  }

  /**
   * Fields are set in the same order as the constructor's providers. Whether each get() returns a
   * new or a shared instance depends on how that provider is scoped.
   */
  @Override
  public void injectMembers(SettingsFragment instance) {
    injectPrefs(instance, prefsProvider.get());
    injectNetworkProvider(instance, networkProvider.get());
    injectJaDataBase(instance, jaDataBaseProvider.get());
    injectViewModel(instance, viewModelProvider.get());
    injectTokenCredentialsConverter(instance, tokenCredentialsConverterProvider.get());
  }

  /**
   * Plain field assignment, which is why the fragment's injected fields cannot be private.
   */
  public static void injectPrefs(SettingsFragment instance, IPrefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectNetworkProvider(SettingsFragment instance,
      INetworkProvider networkProvider) {
    instance.networkProvider = networkProvider;
  }

  public static void injectJaDataBase(SettingsFragment instance, JaDataBase jaDataBase) {
    instance.jaDataBase = jaDataBase;
  }

  public static void injectViewModel(SettingsFragment instance, SettingsViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectTokenCredentialsConverter(SettingsFragment instance,
      ITokenCredentialsConverter tokenCredentialsConverter) {
    instance.tokenCredentialsConverter = tokenCredentialsConverter;
  }
}
