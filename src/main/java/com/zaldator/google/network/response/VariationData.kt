/*
 * Describes one experiment variation decoded by Moshi: its ids, name, traffic percentage, setup
 * script and route strings, plus control and experiment-data flags, all declared non-null.
 */
package com.zaldator.google.network.response

import com.squareup.moshi.Json

data class VariationData(
    @Json(name = "id")
    val id: Int,
    @Json(name = "name")
    val name: String,
    @Json(name = "experimentId")
    val experimentId: Int,
    @Json(name = "trafficPercent")
    val trafficPercent: Int,
    @Json(name = "isExperimentDataEnabled")
    val isExperimentDataEnabled: Boolean,
    @Json(name = "setupJavaScript")
    val setupJavaScript: String,
    @Json(name = "testRouteSetup")
    val testRouteSetup: String,
    @Json(name = "isControl")
    val isControl: Boolean
)
