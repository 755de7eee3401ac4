/*
 * Carries the same entity names and keys as ExperimentDataModelRequest, plus a type name and the
 * payload text.
 */
package com.zaldator.google.network.revizelydb

data class SaveExperimentDataModelRequest(
    val experimentEntityName: String,
    val experimentEntityKey: String,
    val associatedEntityName: String,
    val associatedEntityKey: String,
    val dataTypeName: String = "JSON",
    val data: String
)
