/*
 * Gson model for the welcome response's attribute list and the Count number sent alongside it.
 */
package com.zaldator.google.network.chatbot.data.welcomeMessageResponse

import com.google.gson.annotations.SerializedName

data class Attributes(
    @SerializedName("Attributes")
    val Attributes: List<Attribute>,
    @SerializedName("Count")
    val Count: Int
)
