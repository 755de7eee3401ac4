/*
 * Builds a FavoriteExpertViewModel from a network provider, prefs and an IExpertManager by calling
 * AppModule.providesFavoriteExpertViewModel. The IExpertManager input is the type produced by
 * AppModule_ProvidesExpertManagerFactory. The three Providers are stored at construction, resolved
 * on each get in argument order, and forwarded through the static proxy, which rejects a null
 * result. No view model is kept between calls, so each get yields whatever the module returns for
 * that call.
 */
package com.zaldator.google.di;

import com.zaldator.google.domain.experts.IExpertManager;
import com.zaldator.google.fragment.favoriteExpert.FavoriteExpertViewModel;
import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.prefs.IPrefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesFavoriteExpertViewModelFactory implements Factory<FavoriteExpertViewModel> {
  private final AppModule module;

  private final Provider<INetworkProvider> networkProvider;

  private final Provider<IPrefs> prefsProvider;

  /**
   * Supplies the IExpertManager dependency, resolved on every get just like the other two
   * Providers.
   */
  private final Provider<IExpertManager> expertManagerProvider;

  public AppModule_ProvidesFavoriteExpertViewModelFactory(AppModule module,
      Provider<INetworkProvider> networkProvider, Provider<IPrefs> prefsProvider,
      Provider<IExpertManager> expertManagerProvider) {
    this.module = module;
    this.networkProvider = networkProvider;
    this.prefsProvider = prefsProvider;
    this.expertManagerProvider = expertManagerProvider;
  }

  @Override
  public FavoriteExpertViewModel get() {
    // The network, prefs and expert-manager Providers are asked in this order before the module
    // method runs.
    return proxyProvidesFavoriteExpertViewModel(module, networkProvider.get(), prefsProvider.get(),
        expertManagerProvider.get());
  }

  public static AppModule_ProvidesFavoriteExpertViewModelFactory create(AppModule module,
      Provider<INetworkProvider> networkProvider, Provider<IPrefs> prefsProvider,
      Provider<IExpertManager> expertManagerProvider) {
    return new AppModule_ProvidesFavoriteExpertViewModelFactory(module, networkProvider,
        prefsProvider, expertManagerProvider);
  }

  public static FavoriteExpertViewModel proxyProvidesFavoriteExpertViewModel(AppModule instance,
      INetworkProvider networkProvider, IPrefs prefs, IExpertManager expertManager) {
    // A null view model from the module throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesFavoriteExpertViewModel(networkProvider, prefs, expertManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
