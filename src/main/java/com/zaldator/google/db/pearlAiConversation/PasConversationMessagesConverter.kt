/*
 * Turns PearlChatBotMessages lists into JSON text with Gson and back, for the messages column.
 */
package com.zaldator.google.db.pearlAiConversation

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Type converters for Room database
 */
class PasConversationMessagesConverter {
    
    private val gson = Gson()
    
    @TypeConverter
    fun fromMessagesList(messages: List<PearlChatBotMessages>?): String? {
        return messages?.let {
            gson.toJson(it)
        }
    }
    
    @TypeConverter
    fun toMessagesList(messagesString: String?): List<PearlChatBotMessages>? {
        // A null list is written as null, but null or empty text reads back as an empty list.
        return if (messagesString.isNullOrEmpty()) {
            emptyList()
        } else {
            val type = object : TypeToken<List<PearlChatBotMessages>>() {}.type
            gson.fromJson(messagesString, type)
        }
    }
}
