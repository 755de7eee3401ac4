/*
 * Orders ChatMessages from oldest to newest by their timestamp.
 */
package com.zaldator.google.db.pearlAiConversation

import com.zaldator.google.network.chatbot.data.ChatMessages
import java.util.Comparator
import kotlin.comparisons.compareValues

class ConversationDataComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // Both arguments are cast to ChatMessages, so sorting any other element type throws.
        return compareValues((o1 as ChatMessages).timestamp, (o2 as ChatMessages).timestamp)
    }
}
