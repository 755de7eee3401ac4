/*
 * Welcome payload read from the result object: attributes, avatar URL, greeting, name, title and
 * profile detail strings, all declared non-null.
 */
package com.zaldator.google.network.chatbot.data.welcomeMessageResponse

import com.google.gson.annotations.SerializedName

data class Result(
    @SerializedName("Attributes")
    val Attributes: Attributes,
    @SerializedName("AvatarUrl")
    val AvatarUrl: String,
    @SerializedName("Greeting")
    val Greeting: String,
    @SerializedName("Name")
    val Name: String,
    @SerializedName("ProfileDetails")
    val ProfileDetails: List<String>,
    @SerializedName("Title")
    val Title: String
)
