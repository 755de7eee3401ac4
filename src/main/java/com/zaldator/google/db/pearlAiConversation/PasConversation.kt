package com.zaldator.google.db.pearlAiConversation

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.zaldator.google.db.cbImages.CbImageModelConverter
import com.zaldator.google.db.cbImages.ImageModelDb

@Entity
@TypeConverters(PasConversationMessagesConverter::class, CbImageModelConverter::class)
data class PasConversation(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val chatId: String? = null,
    val userId: String,
    val chatCategoryId: String = "",
    val messages: List<PearlChatBotMessages> = emptyList(),
    val images: List<ImageModelDb>?,
    val timestamp: Long = System.currentTimeMillis(),
    val isClosed: Boolean = false,
)
