/*
 * Decides whether the user is in a given experiment variation and records the outcome.
 * getTokenAndRequestExperiments stores the experiment, variation and control ids in fields and
 * fetches an autologin token when none is passed. It then asks the provider for experiment
 * assignments. handleExperimentData compares the returned entries with the stored ids and writes
 * the variation or control id into prefs under the experiment id. It also rewrites the
 * comma-separated "experimentsList" entry and reports true or false through updateUI. Because the
 * ids live in shared fields, a later call made before an earlier response arrives changes the ids
 * that response is compared against.
 */
package com.zaldator.google.network.revizely

import com.zaldator.google.network.INetworkProvider
import com.zaldator.google.network.revizely.model.ExperimentRouteData
import com.zaldator.google.prefs.IPrefs
import com.zaldator.google.service.CrashHandler
import com.zaldator.google.util.LogUtil
import com.zaldator.google.util.safeSubscribe
import rx.schedulers.Schedulers
import javax.inject.Inject

class StandAloneExperimentController @Inject constructor(
    val networkProvider: INetworkProvider,
    private val revizelyProviderImp: IRevizelyProvider,
    private val prefs: IPrefs
) {
    /**
     * These three are set on every call to getTokenAndRequestExperiments and read only when the
     * response reaches handleExperimentData.
     */
    var experimentId: String = ""
    var variationId: String = ""
    var controlId: String = ""

    fun getTokenAndRequestExperiments(
        token: String?,
        userId: String,
        appActionName: String,
        experimentId: String,
        variationId: String,
        controlId: String,
        updateUI: (Boolean) -> Unit = {}
    ) {
        this.experimentId = experimentId
        this.variationId = variationId
        this.controlId = controlId

        // A null or empty token leads to a token lookup for userId first; an empty token from that
        // lookup ends in updateUI(false).
        if (!token.isNullOrEmpty()) {
            requestRevizelyExperiments(token, userId, updateUI, appActionName)
        } else {
            getAuthToken(userId) { authToken: String ->
                if (authToken.isNotEmpty()) {
                    requestRevizelyExperiments(authToken, userId, updateUI, appActionName)
                } else {
                    handleFailure(updateUI)
                }
            }
        }
    }

    private fun getAuthToken(userId: String, requestExperiment: (String) -> Unit) {
        val getAuthTokenObservable = networkProvider.getAutologinToken(userId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())

        // Errors are mapped to an empty token, so the caller's empty check treats them as failure.
        getAuthTokenObservable.safeSubscribe(
            "StandAloneExperimentController.getAuthToken",
            onNext = { response -> requestExperiment(response!!) },
            onError = { requestExperiment("") }
        )
    }

    private fun requestRevizelyExperiments(
        token: String,
        userId: String,
        updateUI: (Boolean) -> Unit,
        appActionName: String
    ) {
        val experimentsObservable = revizelyProviderImp.requestExperiments(token, userId, appActionName)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())

        experimentsObservable.safeSubscribe(
            "StandAloneExperimentController.requestRevizelyExperiments",
            onNext = { experimentRouteData: ExperimentRouteData? ->
                if (experimentRouteData != null) {
                    handleExperimentData(experimentRouteData, updateUI)
                } else {
                    handleFailure(updateUI)
                    CrashHandler.log("Error while getting experiment data")
                }
            },
            onError = { throwable: Throwable ->
                handleFailure(updateUI)
                CrashHandler.log(throwable.message + " Error while getting experiment data")
            }
        )
    }

    private fun handleExperimentData(experimentRouteData: ExperimentRouteData?, updateUI: (Boolean) -> Unit) {
        var control = false
        // Each entry with a matching experiment id overwrites the flag, so with several such
        // entries the last one decides.
        experimentRouteData?.forEach { experimentData ->
            LogUtil.e("${experimentData.e} ${experimentData.v}")
            if (experimentData.e == experimentId) {
                control = experimentData.v == variationId
            }
        }

        if (control) {
            prefs.setCustomString(experimentId, variationId)
            val experimentsList = prefs.getCustomString("experimentsList")
            // When no "experimentsList" has been stored, this is null and null is what gets
            // written back below.
            val updatedExperimentsString = experimentsList?.let { updateValue(it, experimentId, variationId) }
            LogUtil.e("updatedExperimentsString $updatedExperimentsString")
            prefs.setCustomString("experimentsList", updatedExperimentsString)
            updateUI(true)
        } else {
            // With no matching variation, the control id is stored under the experiment id, so the
            // outcome is recorded either way.
            prefs.setCustomString(experimentId, controlId)
            handleFailure(updateUI)
        }
    }

    private fun handleFailure(updateUI: (Boolean) -> Unit) {
        updateUI(false)
    }

    /**
     * Sets one key in a "key:value,key:value" string. For "a:1,b:2", key b and value 3, the result
     * is "a:1,b:3". For key c and value 5, no pair matches, so the result is "a:1,b:2,c:5".
     */
    private fun updateValue(input: String, keyToUpdate: String, newValue: String): String {
        val pairs = input.split(",")
        val updatedPairs = pairs.joinToString(",") { pair ->
            val (key, value) = pair.split(":")
            if (key == keyToUpdate) "$key:$newValue" else pair
        }
        // This checks whether the target pair is present after replacement, or was already there;
        // only when it is absent is the pair appended.
        return if (updatedPairs.contains("$keyToUpdate:$newValue")) {
            updatedPairs
        } else {
            "$updatedPairs,$keyToUpdate:$newValue"
        }
    }
}
