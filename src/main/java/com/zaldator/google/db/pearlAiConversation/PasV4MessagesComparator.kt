/*
 * Orders PearlChatBotMessages by timestamp in ascending order, the same way
 * DeduplicateMessagesComparator does.
 */
package com.zaldator.google.db.pearlAiConversation

import java.util.Comparator
import kotlin.comparisons.compareValues

class PasV4MessagesComparator<T> : Comparator<T?> {
    override fun compare(o1: T?, o2: T?): Int {
        // Both arguments must be non-null PearlChatBotMessages, or the cast throws.
        return compareValues((o1 as PearlChatBotMessages).timestamp, (o2 as PearlChatBotMessages).timestamp)
    }
}
