/*
 * A ViewModel, built through constructor injection, that asks the experiment manager to fetch
 * experiments for the ask-question screen, restricted to the chatbot experiment. Only
 * requestExperiments has behaviour, and it forwards its arguments unchanged to the manager.
 */
package com.zaldator.google.fragment.main.ask_question

import androidx.lifecycle.ViewModel
import com.zaldator.google.network.INetworkProvider
import com.zaldator.google.network.revizely.ExperimentManager
import com.zaldator.google.network.revizely.Experiments
import com.zaldator.google.network.revizely.IRevizelyProvider
import com.zaldator.google.prefs.IPrefs
import javax.inject.Inject

class AskQuestionViewModel @Inject constructor(
    private val prefs: IPrefs,
    private val networkProvider: INetworkProvider,
    private val revizelyProviderImp: IRevizelyProvider,
    private val experimentManager: ExperimentManager
): ViewModel() {
    /**
     * Passes the token, user id and screen name through as given, nulls included, with a
     * one-element list so that only the chatbot experiment id is requested.
     */
    fun requestExperiments(token: String?, userId: String, screenName: String?) {
        experimentManager.getTokenAndRequestExperiments(
            token,
            userId,
            screenName,
            arrayListOf(Experiments.CHATBOT.experimentId)
        )
    }
}
