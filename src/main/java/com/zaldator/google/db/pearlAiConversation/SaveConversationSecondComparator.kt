/*
 * Sorts ChatMessages by timestamp in ascending order, and any non-ChatMessages element makes the
 * cast throw.
 */
package com.zaldator.google.db.pearlAiConversation

import com.zaldator.google.network.chatbot.data.ChatMessages
import java.util.Comparator
import kotlin.comparisons.compareValues

class SaveConversationSecondComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // With timestamps 3 and 7, compareValues returns a negative value, so the older message
        // sorts first.
        return compareValues((o1 as ChatMessages).timestamp, (o2 as ChatMessages).timestamp)
    }
}
