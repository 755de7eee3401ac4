/*
 * Orders PearlChatBotMessages rows by timestamp in ascending order, and equal timestamps compare
 * as zero.
 */
package com.zaldator.google.db.pearlAiConversation

import java.util.Comparator
import kotlin.comparisons.compareValues

class DeduplicateMessagesComparator<T> : Comparator<T?> {
    override fun compare(o1: T?, o2: T?): Int {
        // A null argument fails the cast, so the list being sorted must hold no nulls.
        return compareValues((o1 as PearlChatBotMessages).timestamp, (o2 as PearlChatBotMessages).timestamp)
    }
}
