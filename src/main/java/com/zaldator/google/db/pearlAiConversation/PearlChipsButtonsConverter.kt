package com.zaldator.google.db.pearlAiConversation

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zaldator.google.network.chatbot.data.ChipsButtons

/**
 * Keeps a message's chip list in one column as Gson JSON text.
 */
class PearlChipsButtonsConverter {

    private val gson = Gson()

    @TypeConverter
    fun fromList(chips: List<ChipsButtons>): String {
        return gson.toJson(chips)
    }

    @TypeConverter
    fun toList(chipsString: String): List<ChipsButtons> {
        // TypeToken keeps the element type, so Gson builds ChipsButtons rather than maps.
        val type = object : TypeToken<List<ChipsButtons>>() {}.type
        return gson.fromJson(chipsString, type) ?: emptyList()
    }
}
