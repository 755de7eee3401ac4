/*
 * Wires the Lightstreamer client: the server URL and adapter name are read from string resources
 * and fed into one shared LightstreamerManager. That manager then builds the singleton
 * subscription service, together with an API key also read from resources, the expert manager, the
 * trust-score and chatbot-message repositories, and the preferences.
 */
package com.zaldator.google.di

import android.app.Application

import com.zaldator.google.R
import com.zaldator.google.db.pearlAiConversation.PearlChatBotMessagesRepo
import com.zaldator.google.db.trustscore.TrustScoreDbRepo
import com.zaldator.google.domain.experts.IExpertManager
import com.zaldator.google.network.lightStreamer.LightstreamerManager
import com.zaldator.google.network.lightStreamer.LightstreamerSubscriptionService
import com.zaldator.google.prefs.IPrefs

import dagger.Module
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

@Module
class LightstreamerModule {

    @Singleton
    @Named("ls_url")
    @Provides
    fun provideLightstreamerUrl(application: Application): String {
        return application.getString(R.string.lightstreamer_url)
    }

    @Singleton
    @Named("ls_adapter")
    @Provides
    fun provideLightstreamerAdapter(application: Application): String {
        return application.getString(R.string.lightstreamer_adapter)
    }

    @Provides
    @Singleton
    fun provideLightstreamerManager(@Named("ls_url") lsUrl: String,
                                    @Named("ls_adapter") lsAdapter: String): LightstreamerManager {
        return LightstreamerManager(lsUrl, lsAdapter)
    }

    @Provides
    @Singleton
    fun provideLightstreamerSubscriptionService(
        lightstreamerManager: LightstreamerManager,
        application: Application,
        expertManager: IExpertManager,
        trustScoreDbRepo: TrustScoreDbRepo,
        pearlChatBotMessagesRepo: PearlChatBotMessagesRepo,
        prefs: IPrefs
    ): LightstreamerSubscriptionService {
        // The key is read here rather than injected, so it has no binding of its own in the graph.
        val lightstreamerApiKey = application.getString(R.string.api_key)
        return LightstreamerSubscriptionService(
            lightstreamerManager,
            lightstreamerApiKey,
            expertManager,
            trustScoreDbRepo,
            pearlChatBotMessagesRepo,
            prefs
        )
    }
}
