/*
 * Models a summarization API reply as a single nullable string field.
 */
package com.zaldator.google.network.revizelydb

data class SummarizationApiResponse(
    val d: String?
)
