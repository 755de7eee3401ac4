/*
 * Tracks the delay for one screen: it records the first entry time, computes how much of the delay
 * remains, and holds a TimerTask that can be cancelled. An entry timestamp of 0 means the screen
 * has not been entered.
 */
package com.talsano.surveys.targeting

import java.util.TimerTask

internal class ScreenTimer(
    val screenName: String,
    val screenDelayInMillis: Long,
    var timerTask: TimerTask? = null,
) {
    /**
     * 0 is the value for "not entered", so a real timestamp of 0 would also be treated as unset.
     */
    var entryTimestampMs: Long = 0L
        private set

    fun calculateRemainingTime(currentTs: Long): Long {
        val alreadyElapsedTime = currentTs - entryTimestampMs
        return if (entryTimestampMs == 0L) {
            screenDelayInMillis
        } else {
            // For example, a delay of 5000 with entry at 1000 and now at 3000 leaves 3000; the
            // result goes negative once the elapsed time exceeds the delay.
            screenDelayInMillis - alreadyElapsedTime
        }
    }

    /**
     * Only the first call after a reset records a time; later calls keep the original entry time.
     */
    fun updateEntryTimeIfShould(currentTs: Long) {
        if (entryTimestampMs == 0L) {
            entryTimestampMs = currentTs
        }
    }

    fun resetFirstEntryTimestamp() {
        entryTimestampMs = 0L
    }

    fun cancelTask() {
        timerTask?.cancel()
    }

    /**
     * Equality uses only the screen name and delay, not the task or entry time, and hashCode uses
     * the same two fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ScreenTimer

        if (screenName != other.screenName) return false
        if (screenDelayInMillis != other.screenDelayInMillis) return false

        return true
    }

    override fun hashCode(): Int {
        var result = screenName.hashCode()
        result = 31 * result + screenDelayInMillis.hashCode()
        return result
    }
}
