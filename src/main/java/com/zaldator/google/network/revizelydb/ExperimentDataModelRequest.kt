/*
 * Carries two entity references, one for the experiment and one associated, each given as a name
 * and a key string.
 */
package com.zaldator.google.network.revizelydb

data class ExperimentDataModelRequest(
    val experimentEntityName: String,
    val experimentEntityKey: String,
    val associatedEntityName: String,
    val associatedEntityKey: String
)
