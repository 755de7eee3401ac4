/*
 * Gson model of a posted question: ids, category names, subject, a TextMessage body, a nested
 * QuestionStateEvent, an expiration time and culture. eventUtc narrows the base Int? to non-null
 * Int.
 */
package com.zaldator.google.network.lightStreamer.events

import com.google.gson.annotations.SerializedName

/**
 * Only customerChosenExpertId, isChatEligible, chatId and expertChatKey are nullable; every other
 * field is typed as though the JSON always supplies it.
 */
data class QuestionPostedEvent(
    @SerializedName("name")
    val name: String,
    @SerializedName("eventUtc")
    override val eventUtc: Int,
    @SerializedName("categoryId")
    val categoryId: String,
    @SerializedName("secondaryCategoryId")
    val secondaryCategoryId: String,
    @SerializedName("partnerId")
    val partnerId: String,
    @SerializedName("categoryName")
    val categoryName: String,
    @SerializedName("subCategoryName")
    val subCategoryName: String,
    @SerializedName("subject")
    val subject: String,
    @SerializedName("message")
    val message: TextMessage,
    @SerializedName("state")
    val state: QuestionStateEvent,
    @SerializedName("expirationUtc")
    val expirationUtc: Int,
    @SerializedName("customerChosenExpertId")
    val customerChosenExpertId: String?,
    @SerializedName("isChatEligible")
    val isChatEligible: Boolean?,
    @SerializedName("chatId")
    val chatId: String?,
    @SerializedName("expertChatKey")
    val expertChatKey: String?,
    @SerializedName("culture")
    val culture: String
) : LsEvent()
