/*
 * Describes one stored record in which every field is nullable, so absent values arrive as null
 * instead of failing.
 */
package com.zaldator.google.network.revizelydb

data class ResponseData(
    val Id: Int?,
    val ExperimentId: Int?,
    val AssociatedEntity: Int?,
    val AssociatedEntityKey: String?,
    val DataType: Int?,
    val Data: String?,
    val RowInsertTime: String?,
    val RowUpdateTime: String?
)
