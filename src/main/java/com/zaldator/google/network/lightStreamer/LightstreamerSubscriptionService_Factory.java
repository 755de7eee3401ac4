/*
 * Dagger factory for LightstreamerSubscriptionService that holds one provider per constructor
 * argument: the LightstreamerManager, an API key string, the expert manager, the trust-score and
 * chatbot-message repositories, and the preferences. The instance method get() resolves all six
 * providers and passes the values to the static newLightstreamerSubscriptionService. create() only
 * wraps the providers and resolves none of them.
 */
package com.zaldator.google.network.lightStreamer;

import com.zaldator.google.db.pearlAiConversation.PearlChatBotMessagesRepo;
import com.zaldator.google.db.trustscore.TrustScoreDbRepo;
import com.zaldator.google.domain.experts.IExpertManager;
import com.zaldator.google.prefs.IPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LightstreamerSubscriptionService_Factory implements Factory<LightstreamerSubscriptionService> {
  private final Provider<LightstreamerManager> lsManagerProvider;

  // Typed only as String, so the compiler cannot catch a wrong string being bound here. Whatever
  // the binding supplies is what the service receives as its API key.
  private final Provider<String> apiKeyProvider;

  private final Provider<IExpertManager> expertManagerProvider;

  private final Provider<TrustScoreDbRepo> trustScoreDbRepoProvider;

  private final Provider<PearlChatBotMessagesRepo> pearlChatBotMessagesRepoProvider;

  private final Provider<IPrefs> prefsProvider;

  public LightstreamerSubscriptionService_Factory(
      Provider<LightstreamerManager> lsManagerProvider, Provider<String> apiKeyProvider,
      Provider<IExpertManager> expertManagerProvider,
      Provider<TrustScoreDbRepo> trustScoreDbRepoProvider,
      Provider<PearlChatBotMessagesRepo> pearlChatBotMessagesRepoProvider,
      Provider<IPrefs> prefsProvider) {
    this.lsManagerProvider = lsManagerProvider;
    this.apiKeyProvider = apiKeyProvider;
    this.expertManagerProvider = expertManagerProvider;
    this.trustScoreDbRepoProvider = trustScoreDbRepoProvider;
    this.pearlChatBotMessagesRepoProvider = pearlChatBotMessagesRepoProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public LightstreamerSubscriptionService get() {
    // Java evaluates the arguments left to right, so the providers are resolved in constructor
    // order. A new service is built on every call and nothing is cached here, so repeated get()
    // calls yield distinct services holding whatever the providers return at that moment.
    return newLightstreamerSubscriptionService(lsManagerProvider.get(), apiKeyProvider.get(), expertManagerProvider.get(), trustScoreDbRepoProvider.get(), pearlChatBotMessagesRepoProvider.get(), prefsProvider.get());
  }

  public static LightstreamerSubscriptionService_Factory create(
      Provider<LightstreamerManager> lsManagerProvider, Provider<String> apiKeyProvider,
      Provider<IExpertManager> expertManagerProvider,
      Provider<TrustScoreDbRepo> trustScoreDbRepoProvider,
      Provider<PearlChatBotMessagesRepo> pearlChatBotMessagesRepoProvider,
      Provider<IPrefs> prefsProvider) {
    return new LightstreamerSubscriptionService_Factory(lsManagerProvider, apiKeyProvider, expertManagerProvider, trustScoreDbRepoProvider, pearlChatBotMessagesRepoProvider, prefsProvider);
  }

  // Needs no providers, so it can build the service directly from dependencies that already exist.
  public static LightstreamerSubscriptionService newLightstreamerSubscriptionService(
      LightstreamerManager lsManager, String apiKey, IExpertManager expertManager,
      TrustScoreDbRepo trustScoreDbRepo, PearlChatBotMessagesRepo pearlChatBotMessagesRepo,
      IPrefs prefs) {
    return new LightstreamerSubscriptionService(lsManager, apiKey, expertManager, trustScoreDbRepo, pearlChatBotMessagesRepo, prefs);
  }
}
