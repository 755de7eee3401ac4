/*
 * One key-value pair in the welcome response; Gson maps the JSON Key and Value fields.
 */
package com.zaldator.google.network.chatbot.data.welcomeMessageResponse

import com.google.gson.annotations.SerializedName

data class Attribute(
    @SerializedName("Key")
    val Key: String,
    @SerializedName("Value")
    val Value: String
)
