/*
 * Holds a question's status string with eventUtc and optional lastCustomerViewUtc;
 * QuestionPostedEvent nests one as state.
 */
package com.zaldator.google.network.lightStreamer.events

import com.google.gson.annotations.SerializedName

data class QuestionStateEvent(
    @SerializedName("name")
    val name: String,
    @SerializedName("eventUtc")
    override val eventUtc: Int,
    @SerializedName("lastCustomerViewUtc")
    val lastCustomerViewUtc: Int?,
    @SerializedName("questionStatus")
    val questionStatus: String
) : LsEvent()
