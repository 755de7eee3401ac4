/*
 * Fills the five dependency fields of a LoginActivity from javax.inject providers: a fragment
 * dispatcher, prefs, the network provider, the GTM manager and a mobile config view model. An
 * injector is built once with the providers. Each injectMembers call then reads one value from
 * every provider and assigns it through the public static setters. The setters write the
 * LoginActivity fields directly, so those fields must remain non-private and in this package.
 */
package com.zaldator.google.activity;

import androidx.fragment.app.Fragment;

import com.zaldator.google.domain.gtm.IGTMManager;
import com.zaldator.google.fragment.main.chatbot.data.MobileConfigViewModel;
import com.zaldator.google.network.INetworkProvider;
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
public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  // Providers are stored instead of values, so each injection asks for its values when it runs,
  // not when the injector is created.
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  private final Provider<IPrefs> prefsProvider;

  private final Provider<INetworkProvider> networkProvider;

  private final Provider<IGTMManager> gtmManagerProvider;

  private final Provider<MobileConfigViewModel> mobileConfigViewModelProvider;

  public LoginActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<IPrefs> prefsProvider, Provider<INetworkProvider> networkProvider,
      Provider<IGTMManager> gtmManagerProvider,
      Provider<MobileConfigViewModel> mobileConfigViewModelProvider) {
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.prefsProvider = prefsProvider;
    this.networkProvider = networkProvider;
    this.gtmManagerProvider = gtmManagerProvider;
    this.mobileConfigViewModelProvider = mobileConfigViewModelProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<IPrefs> prefsProvider, Provider<INetworkProvider> networkProvider,
      Provider<IGTMManager> gtmManagerProvider,
      Provider<MobileConfigViewModel> mobileConfigViewModelProvider) {
    return new LoginActivity_MembersInjector(fragmentInjectorProvider, prefsProvider, networkProvider, gtmManagerProvider, mobileConfigViewModelProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // Each setter is a single assignment that does not depend on any other field. No call here
    // relies on an earlier one having run.
    injectFragmentInjector(instance, fragmentInjectorProvider.get());
    injectPrefs(instance, prefsProvider.get());
    injectNetworkProvider(instance, networkProvider.get());
    injectGtmManager(instance, gtmManagerProvider.get());
    injectMobileConfigViewModel(instance, mobileConfigViewModelProvider.get());
  }

  public static void injectFragmentInjector(LoginActivity instance,
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }

  public static void injectPrefs(LoginActivity instance, IPrefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectNetworkProvider(LoginActivity instance,
      INetworkProvider networkProvider) {
    instance.networkProvider = networkProvider;
  }

  public static void injectGtmManager(LoginActivity instance, IGTMManager gtmManager) {
    instance.gtmManager = gtmManager;
  }

  public static void injectMobileConfigViewModel(LoginActivity instance,
      MobileConfigViewModel mobileConfigViewModel) {
    // A second injection replaces this reference, so the activity field no longer holds the
    // earlier view model.
    instance.mobileConfigViewModel = mobileConfigViewModel;
  }
}
