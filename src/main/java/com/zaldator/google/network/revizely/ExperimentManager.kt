/*
 * Fetches the user's experiment assignments and stores each experiment's variation in prefs.
 * getTokenAndRequestExperiments is the entry point: it obtains an autologin token when none is
 * given, then requests assignments. On a result, each returned pair is written under its
 * experiment id, and a summary string of the locally listed experiments is saved under
 * experimentsList. Requested experiments missing from the result are set to default, and then
 * updateUI runs. Both network calls subscribe on a new thread and observe on the computation
 * scheduler.
 */
package com.zaldator.google.network.revizely

import com.zaldator.google.network.INetworkProvider
import com.zaldator.google.network.revizely.model.ExperimentRouteData
import com.zaldator.google.prefs.IPrefs
import com.zaldator.google.service.CrashHandler
import com.zaldator.google.util.LogUtil
import com.zaldator.google.util.safeSubscribe

import javax.inject.Inject

import rx.schedulers.Schedulers

class ExperimentManager @Inject constructor(
    private val networkProvider: INetworkProvider,
    private val revizelyProviderImp: IRevizelyProvider,
    private val prefs: IPrefs,
) {
    fun getTokenAndRequestExperiments(
        token: String?,
        userId: String,
        appActionName: String?,
        experiments: List<String>,
        updateUI: () -> Unit = {},
    ) {
        // A null or empty token triggers a token fetch, and the request then runs inside that
        // fetch's callback.
        if (token.isNullOrEmpty()) {
            getAuthToken(userId) {
                requestRevizelyExperiments(
                    it,
                    userId,
                    appActionName,
                    experiments,
                    updateUI
                )
            }
        } else {
            requestRevizelyExperiments(
                token,
                userId,
                appActionName,
                experiments,
                updateUI
            )
        }
    }

    /**
     * On a token error the request still goes ahead with an empty token rather than being skipped.
     */
    private fun getAuthToken(userId: String, requestExperiment: (String) -> Unit) {
        networkProvider.getAutologinToken(userId)
            .subscribeOn(Schedulers.newThread())
            .observeOn(Schedulers.computation())
            .safeSubscribe(
                "ExperimentManager.getAuthToken",
                onNext = { requestExperiment(it) },
                onError = {
                    requestExperiment("")
                }
            )
    }

    private fun requestRevizelyExperiments(
        token: String,
        userId: String,
        appActionName: String?,
        experimentList: List<String>,
        updateUI: () -> Unit,
    ) {
        revizelyProviderImp.requestExperiments(token, userId, appActionName)
            .subscribeOn(Schedulers.newThread())
            .observeOn(Schedulers.computation())
            .safeSubscribe("ExperimentManager.requestRevizelyExperiments",
                onNext = {
                    if (it != null) {
                        // Marks that an assignment response arrived, even if it lists no
                        // experiments.
                        ExperimentUtil.logInExperimentAssignmentChecked.value = true
                        val experimentsString = setExperimentAndVariation(it)
                        prefs.setCustomString("experimentsList", experimentsString)
                        val experimentKeys = it.map {data -> data.e }

                        // Example: experiments = [A, B] and the response holds only A, so B is
                        // stored as "default" and A keeps its returned variation.
                        experimentList.forEach { experiment ->
                            if (!experimentKeys.contains(experiment)) {
                                prefs.setCustomString(experiment, "default")
                                LogUtil.e("Setting to default $experiment")
                            }
                        }

                        updateUI()
                    } else {
                        // A null response is only logged: updateUI is not called and prefs are
                        // left unchanged.
                        CrashHandler.log("Error while getting experiment data")
                    }
                },
                onError = {
                    CrashHandler.log("${it.message}  Error while getting experiment data")
                }
            )
    }


    /**
     * Stores every returned experiment/variation pair in prefs, then builds a comma-separated
     * id:variation string that covers only ExperimentUtil.experimentsList, in that list's order.
     */
    private fun setExperimentAndVariation(experimentRouteData: ExperimentRouteData): String {
        val stringBuilder = StringBuilder()
        experimentRouteData.forEach { revizeley ->
            prefs.setCustomString(revizeley.e, revizeley.v)
            LogUtil.e("${revizeley.e} ${revizeley.v} ")
        }

        val experiments = ExperimentUtil.experimentsList
        experiments.forEachIndexed { index, experiment ->
            val revizelyItem = experimentRouteData.find { revizelyItem ->
                revizelyItem.e == experiment.experimentId
            }
            // Experiments absent from the response, and values that match neither the control id
            // nor the variation id, are written as N/D.
            val variation = when (revizelyItem?.v) {
                experiment.controlId -> {
                    experiment.controlId
                }

                experiment.variationId -> {
                    experiment.variationId
                }

                else -> {
                    "N/D"
                }
            }
            stringBuilder.append("${experiment.experimentId}:$variation")
            // Commas go only between entries, e.g. 6828:14244,7000:N/D,6909:14425,6957:N/D for
            // four experiments.
            if (index < experiments.size - 1) {
                stringBuilder.append(",")
            }
        }
        LogUtil.e("Experiments String: $stringBuilder")
        return stringBuilder.toString()
    }
}
