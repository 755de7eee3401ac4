/*
 * Declares remote experiment calls as RxJava Observables: single-experiment variation lookups that
 * take a forced variation, the assignment list used by ExperimentManager, and all variations of
 * one experiment.
 */
package com.zaldator.google.network.revizely

import com.zaldator.google.network.response.Variation
import com.zaldator.google.network.response.VariationData
import com.zaldator.google.network.revizely.model.ExperimentRouteData

import rx.Observable

interface IRevizelyProvider {

    fun requestInstantAnswer(
        autologinToken: String,
        userID: String,
        forceVariation: String
    ): Observable<Map<String, Variation>?>

    fun requestChatBotExperiment(
        autologinToken: String,
        userID: String,
        forceVariation: String
    ): Observable<Map<String, Variation>?>

    /**
     * ExperimentManager treats a null emission as an error and only logs it.
     */
    fun requestExperiments(autologinToken: String, userID: String, appActionName: String?): Observable<ExperimentRouteData?>

    fun requestAllVariations(
        autologinToken: String?,
        experimentID: String
    ): Observable<List<VariationData>>
}
