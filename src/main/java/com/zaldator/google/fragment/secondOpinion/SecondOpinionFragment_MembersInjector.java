/*
 * Fills the three @Inject fields of SecondOpinionFragment from their providers. injectMembers asks
 * each provider for an instance in turn (prefs, then GTM manager, then network provider), and each
 * static method sets one field on its own.
 */
package com.zaldator.google.fragment.secondOpinion;

import com.zaldator.google.domain.gtm.IGTMManager;
import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.prefs.IPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SecondOpinionFragment_MembersInjector
    implements MembersInjector<SecondOpinionFragment> {

  private final Provider<IPrefs> prefsProvider;

  private final Provider<IGTMManager> gtmManagerProvider;

  private final Provider<INetworkProvider> networkProvider;

  public SecondOpinionFragment_MembersInjector(Provider<IPrefs> prefsProvider,
      Provider<IGTMManager> gtmManagerProvider, Provider<INetworkProvider> networkProvider) {
    this.prefsProvider = prefsProvider;
    this.gtmManagerProvider = gtmManagerProvider;
    this.networkProvider = networkProvider;
  }

  public static MembersInjector<SecondOpinionFragment> create(Provider<IPrefs> prefsProvider,
      Provider<IGTMManager> gtmManagerProvider, Provider<INetworkProvider> networkProvider) {
    return new SecondOpinionFragment_MembersInjector(prefsProvider, gtmManagerProvider, networkProvider);
  }

  @Override
  public void injectMembers(SecondOpinionFragment instance) {
    // get is called on every injection, so whether fragments share an instance depends on how each
    // provider is bound.
    injectPrefs(instance, prefsProvider.get());
    injectGtmManager(instance, gtmManagerProvider.get());
    injectNetworkProvider(instance, networkProvider.get());
  }

  /**
   * Assigns the package-private field directly, which works only because this class is in the
   * fragment's package.
   */
  public static void injectPrefs(SecondOpinionFragment instance, IPrefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectGtmManager(SecondOpinionFragment instance, IGTMManager gtmManager) {
    instance.gtmManager = gtmManager;
  }

  public static void injectNetworkProvider(SecondOpinionFragment instance, INetworkProvider networkProvider) {
    instance.networkProvider = networkProvider;
  }
}
