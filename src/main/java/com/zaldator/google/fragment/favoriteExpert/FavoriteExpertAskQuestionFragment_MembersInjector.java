/*
 * Fills the four injected fields of a FavoriteExpertAskQuestionFragment from providers that are
 * stored once at construction. injectMembers pulls one value from each provider and passes it to a
 * matching static setter. Each setter writes the fragment field directly, so those fields cannot
 * be private and must be reachable from this package. The setters are public and static, so one
 * field can be set on its own without building the whole injector.
 */
package com.zaldator.google.fragment.favoriteExpert;

import com.zaldator.google.domain.experts.IExpertManager;
import com.zaldator.google.domain.gtm.IGTMManager;
import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.prefs.IPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FavoriteExpertAskQuestionFragment_MembersInjector implements MembersInjector<FavoriteExpertAskQuestionFragment> {
  private final Provider<IPrefs> prefsProvider;

  private final Provider<INetworkProvider> networkProvider;

  private final Provider<IExpertManager> expertManagerProvider;

  private final Provider<IGTMManager> gtmManagerProvider;

  public FavoriteExpertAskQuestionFragment_MembersInjector(Provider<IPrefs> prefsProvider,
      Provider<INetworkProvider> networkProvider, Provider<IExpertManager> expertManagerProvider,
      Provider<IGTMManager> gtmManagerProvider) {
    this.prefsProvider = prefsProvider;
    this.networkProvider = networkProvider;
    this.expertManagerProvider = expertManagerProvider;
    this.gtmManagerProvider = gtmManagerProvider;
  }

  /**
   * Static counterpart of the constructor. It returns the MembersInjector interface, so callers
   * never depend on this concrete class.
   */
  public static MembersInjector<FavoriteExpertAskQuestionFragment> create(
      Provider<IPrefs> prefsProvider, Provider<INetworkProvider> networkProvider,
      Provider<IExpertManager> expertManagerProvider, Provider<IGTMManager> gtmManagerProvider) {
    return new FavoriteExpertAskQuestionFragment_MembersInjector(prefsProvider, networkProvider, expertManagerProvider, gtmManagerProvider);
  }

  @Override
  public void injectMembers(FavoriteExpertAskQuestionFragment instance) {
    // Every call asks each provider again, so the fragment receives a shared or a fresh object
    // depending on how that provider is bound. No setter reads another field, so the order prefs,
    // network, expert manager, gtmManager carries no dependency.
    injectPrefs(instance, prefsProvider.get());
    injectNetworkProvider(instance, networkProvider.get());
    injectExpertManager(instance, expertManagerProvider.get());
    injectGtmManager(instance, gtmManagerProvider.get());
  }

  public static void injectPrefs(FavoriteExpertAskQuestionFragment instance, IPrefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectNetworkProvider(FavoriteExpertAskQuestionFragment instance,
      INetworkProvider networkProvider) {
    instance.networkProvider = networkProvider;
  }

  public static void injectExpertManager(FavoriteExpertAskQuestionFragment instance,
      IExpertManager expertManager) {
    instance.expertManager = expertManager;
  }

  public static void injectGtmManager(FavoriteExpertAskQuestionFragment instance,
      IGTMManager gtmManager) {
    instance.gtmManager = gtmManager;
  }
}
