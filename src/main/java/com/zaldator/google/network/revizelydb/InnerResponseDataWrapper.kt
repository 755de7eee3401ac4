/*
 * Wraps a success flag and a payload; either one may be null, so callers must check both.
 */
package com.zaldator.google.network.revizelydb

data class InnerResponseDataWrapper(
    val success: Boolean?,
    val data: ResponseData?
)
