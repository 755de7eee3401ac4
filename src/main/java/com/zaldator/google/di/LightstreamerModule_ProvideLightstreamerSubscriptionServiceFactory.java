/*
 * Builds the LightstreamerSubscriptionService from six dependencies: the Lightstreamer manager,
 * the Application, the expert manager, the trust-score and chat-bot message repositories, and
 * preferences. get() resolves all six on every call and passes them to the module through the
 * static proxy, which also performs the null check. create wraps the constructor, and nothing here
 * caches the result.
 */
package com.zaldator.google.di;

import android.app.Application;

import com.zaldator.google.db.pearlAiConversation.PearlChatBotMessagesRepo;
import com.zaldator.google.db.trustscore.TrustScoreDbRepo;
import com.zaldator.google.domain.experts.IExpertManager;
import com.zaldator.google.network.lightStreamer.LightstreamerManager;
import com.zaldator.google.network.lightStreamer.LightstreamerSubscriptionService;
import com.zaldator.google.prefs.IPrefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LightstreamerModule_ProvideLightstreamerSubscriptionServiceFactory implements Factory<LightstreamerSubscriptionService> {
  private final LightstreamerModule module;

  /**
   * Dependencies are held as Providers rather than instances, so nothing is resolved until get()
   * runs; building this factory does not require its dependencies to exist yet.
   */
  private final Provider<LightstreamerManager> lightstreamerManagerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<IExpertManager> expertManagerProvider;

  private final Provider<TrustScoreDbRepo> trustScoreDbRepoProvider;

  private final Provider<PearlChatBotMessagesRepo> pearlChatBotMessagesRepoProvider;

  private final Provider<IPrefs> prefsProvider;

  /**
   * The providers are stored in the same order as the module method's parameters. Keep both lists
   * aligned when adding a dependency, since create, get() and the proxy all repeat this order.
   */
  public LightstreamerModule_ProvideLightstreamerSubscriptionServiceFactory(
      LightstreamerModule module, Provider<LightstreamerManager> lightstreamerManagerProvider,
      Provider<Application> applicationProvider, Provider<IExpertManager> expertManagerProvider,
      Provider<TrustScoreDbRepo> trustScoreDbRepoProvider,
      Provider<PearlChatBotMessagesRepo> pearlChatBotMessagesRepoProvider,
      Provider<IPrefs> prefsProvider) {
    this.module = module;
    this.lightstreamerManagerProvider = lightstreamerManagerProvider;
    this.applicationProvider = applicationProvider;
    this.expertManagerProvider = expertManagerProvider;
    this.trustScoreDbRepoProvider = trustScoreDbRepoProvider;
    this.pearlChatBotMessagesRepoProvider = pearlChatBotMessagesRepoProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public LightstreamerSubscriptionService get() {
    // Java evaluates the arguments left to right, so the manager is resolved first and prefs last.
    // If any provider throws, the providers after it are never asked and the module method is not
    // called.
    return proxyProvideLightstreamerSubscriptionService(module, lightstreamerManagerProvider.get(), applicationProvider.get(), expertManagerProvider.get(), trustScoreDbRepoProvider.get(), pearlChatBotMessagesRepoProvider.get(), prefsProvider.get());
  }

  public static LightstreamerModule_ProvideLightstreamerSubscriptionServiceFactory create(
      LightstreamerModule module, Provider<LightstreamerManager> lightstreamerManagerProvider,
      Provider<Application> applicationProvider, Provider<IExpertManager> expertManagerProvider,
      Provider<TrustScoreDbRepo> trustScoreDbRepoProvider,
      Provider<PearlChatBotMessagesRepo> pearlChatBotMessagesRepoProvider,
      Provider<IPrefs> prefsProvider) {
    return new LightstreamerModule_ProvideLightstreamerSubscriptionServiceFactory(module, lightstreamerManagerProvider, applicationProvider, expertManagerProvider, trustScoreDbRepoProvider, pearlChatBotMessagesRepoProvider, prefsProvider);
  }

  /**
   * A null return from the module raises a NullPointerException with the message below, instead of
   * passing null on to injection sites.
   */
  public static LightstreamerSubscriptionService proxyProvideLightstreamerSubscriptionService(
      LightstreamerModule instance, LightstreamerManager lightstreamerManager,
      Application application, IExpertManager expertManager, TrustScoreDbRepo trustScoreDbRepo,
      PearlChatBotMessagesRepo pearlChatBotMessagesRepo, IPrefs prefs) {
    return Preconditions.checkNotNull(instance.provideLightstreamerSubscriptionService(lightstreamerManager, application, expertManager, trustScoreDbRepo, pearlChatBotMessagesRepo, prefs), "Cannot return null from a non-@Nullable @Provides method");
  }
}
