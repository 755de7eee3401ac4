/*
 * Contract for receiving an unread-message count to show on a badge.
 */
package com.zaldator.google.fragment.main

interface UpdateInboxBadge {
    fun updateUnreadMessageBadge(count: Int)
}
