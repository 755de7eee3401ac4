/*
 * Orders PearlConversationSummary items newest first by passing the arguments to compareValues in
 * swapped order.
 */
package com.zaldator.google.db.pearlAiConversation

import java.util.Comparator
import kotlin.comparisons.compareValues

class PasV4ConversationsDescendingComparator<T> : Comparator<T?> {
    override fun compare(o1: T?, o2: T?): Int {
        // For timestamps 5 (o1) and 9 (o2), compareValues(9, 5) is positive, so the item with 9
        // sorts first.
        return compareValues((o2 as PearlConversationSummary).timestamp, (o1 as PearlConversationSummary).timestamp)
    }
}
