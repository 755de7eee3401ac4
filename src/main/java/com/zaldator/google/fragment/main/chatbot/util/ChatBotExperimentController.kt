/*
 * Decides whether the user is in the CHATBOT_V2 variation while a dialog is shown. When no token
 * is given it first fetches an autologin token, then requests experiment routes with it and
 * records the result in prefs. Each handled outcome dismisses the dialog and calls updateUI, with
 * true only for the V2 variation. Network calls subscribe on the io scheduler, and their results
 * are observed on the computation scheduler.
 */
package com.zaldator.google.fragment.main.chatbot.util

import android.app.Dialog

import com.zaldator.google.fragment.main.chatbot.data.ChatBotParams
import com.zaldator.google.network.INetworkProvider
import com.zaldator.google.network.revizely.Experiments
import com.zaldator.google.network.revizely.IRevizelyProvider
import com.zaldator.google.network.revizely.model.ExperimentRouteData
import com.zaldator.google.prefs.IPrefs
import com.zaldator.google.service.CrashHandler
import com.zaldator.google.util.LogUtil
import com.zaldator.google.util.safeSubscribe

import rx.schedulers.Schedulers

/**
 * The dialog is shown in getTokenAndRequestExperiments and stays visible until
 * handleExperimentData or handleFailure dismisses it.
 */
class ChatBotExperimentController(
    val dialog: Dialog,
    val networkProvider: INetworkProvider,
    private val revizelyProviderImp: IRevizelyProvider,
    private val prefs: IPrefs
) {
    /**
     * Sent as the action name with every experiments request.
     */
    private val appActionName = "AskQuestion"

    /**
     * updateUI defaults to a no-op, so callers may omit it. A null or empty token triggers a fresh
     * autologin token fetch before experiments are requested.
     */
    fun getTokenAndRequestExperiments(
        token: String?,
        userId: String,
        updateUI: (Boolean) -> Unit = {}
    ) {
        dialog.show()
        if (token.isNullOrEmpty()) {
            getAuthToken(userId) { authToken ->
                if (authToken.isNotEmpty()) {
                    requestRevizelyExperiments(authToken, userId, updateUI)
                } else {
                    handleFailure(updateUI)
                }
            }
        } else {
            requestRevizelyExperiments(token, userId, updateUI)
        }
    }

    /**
     * A failed token request is turned into an empty string, so the caller's emptiness check sends
     * both errors and empty tokens to handleFailure.
     */
    private fun getAuthToken(userId: String, requestExperiment: (String) -> Unit) {
        networkProvider.getAutologinToken(userId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .safeSubscribe(
                tag = "ChatBotExperimentController.getAuthToken",
                onNext = { token -> requestExperiment(token) },
                onError = { requestExperiment("") }
            )
    }

    private fun requestRevizelyExperiments(
        token: String,
        userId: String,
        updateUI: (Boolean) -> Unit
    ) {
        // The assignment-checked flag is set as soon as any response arrives, even a null one. It
        // is not set when the request errors.
        revizelyProviderImp.requestExperiments(token, userId, appActionName)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .safeSubscribe(
                tag = "ChatBotExperimentController.requestExperiments",
                onNext = { experimentRouteData ->
                    ChatBotParams.isChatBotV2AssignmentChecked.value = true
                    if (experimentRouteData != null) {
                        handleExperimentData(experimentRouteData, updateUI)
                    } else {
                        handleFailure(updateUI)
                        CrashHandler.log("Error while getting experiment data")

                    }
                },
                onError = {
                    handleFailure(updateUI)
                    CrashHandler.log("${it.message} Error while getting experiment data")

                }
            )
    }

    private fun handleExperimentData(
        experimentRouteData: ExperimentRouteData?,
        updateUI: (Boolean) -> Unit
    ) {
        // If several entries carry the CHATBOT_V2 experiment id, the last one decides, because
        // each match overwrites isVariationV2. With no match the value stays false.
        var isVariationV2 = false

        experimentRouteData?.forEach { experFeatureFlag ->
            LogUtil.e("${experFeatureFlag.e} ${experFeatureFlag.v}")
            if (experFeatureFlag.e == Experiments.CHATBOT_V2.experimentId) {
                isVariationV2 = experFeatureFlag.v == Experiments.CHATBOT_V2.variationId
            }
        }
        if (isVariationV2) {
            // The variation id is stored under its own experiment-id key and also patched into the
            // comma-separated experimentsList string.
            prefs.setCustomString(
                Experiments.CHATBOT_V2.experimentId,
                Experiments.CHATBOT_V2.variationId
            )
            // When experimentsList is absent, let is skipped and null is passed to
            // setCustomString.
            val updatedExperimentsString = prefs.getCustomString("experimentsList")?.let {
                updateValue(
                    it,
                    Experiments.CHATBOT_V2.experimentId,
                    Experiments.CHATBOT_V2.variationId
                )
            }
            LogUtil.e("updatedExperimentsString $updatedExperimentsString")

            prefs.setCustomString("experimentsList", updatedExperimentsString)
            dialog.dismiss()
            updateUI(true)
        } else {
            // The control id is recorded, so a non-V2 answer is persisted as well as reported as
            // false.
            prefs.setCustomString(
                Experiments.CHATBOT_V2.experimentId,
                Experiments.CHATBOT_V2.controlId
            )
            handleFailure(updateUI)
        }
    }

    private fun handleFailure(updateUI: (Boolean) -> Unit) {
        dialog.dismiss()
        updateUI(false)
    }


    /**
     * Parses "key:value" pairs separated by commas and replaces the value of keyToUpdate, for
     * example "a:1,b:2" with key b and value 3 becomes "a:1,b:3".
     */
    private fun updateValue(input: String, keyToUpdate: String, newValue: String): String {
        val parts = input.split(",")
        val updated = parts.joinToString(",") {
            val (key, value) = it.split(":")
            if (key == keyToUpdate) "$key:$newValue" else it
        }
        // The contains check chooses between in-place replacement and appending. For example, key
        // c with value 3 on "a:1,b:2" finds no match, so the result is "a:1,b:2,c:3".
        return if (updated.contains("$keyToUpdate:$newValue")) {
            updated
        } else {
            "$updated,$keyToUpdate:$newValue"
        }
    }
}
