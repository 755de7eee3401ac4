/*
 * Moshi-mapped record of a pending question, linking its id to a customer and a chat.
 */
package com.zaldator.google.network.guest

import com.squareup.moshi.Json

data class FreeQuestion(@Json(name = "pendingQuestionId") val pendingQuestionId: String,
                        @Json(name = "customerId") val customerId: String,
                        @Json(name = "chatId") val chatId: String)
