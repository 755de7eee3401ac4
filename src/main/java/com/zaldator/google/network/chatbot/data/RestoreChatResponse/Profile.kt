/*
 * Profile data with a name, title, greeting, avatar URL, attributes and an untyped ProfileDetails
 * list.
 */
package com.zaldator.google.network.chatbot.data.RestoreChatResponse

data class Profile(
    val Attributes: Attributes,
    val AvatarUrl: String,
    val Greeting: String,
    val Name: String,
    val ProfileDetails: List<Any>,
    val Title: String
)
