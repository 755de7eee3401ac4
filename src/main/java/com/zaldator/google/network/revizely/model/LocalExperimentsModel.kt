/*
 * Groups experiment, variation and control ids as non-null strings, with value equality from the
 * data class.
 */
package com.zaldator.google.network.revizely.model

data class LocalExperimentsModel(
    val experimentId : String,
    val variationId : String,
    val controlId : String
)
