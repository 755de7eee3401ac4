package com.zaldator.google.fragment.main.chatbot.util

import java.util.concurrent.ConcurrentHashMap

/**
 * DebouncedAction - Prevents spamming of rapidly triggered actions
 * 
 * Example:
 * ```
 * private val debouncedAction = DebouncedAction()
 * 
 * // In your animation loop or frequent callback:
 * debouncedAction.execute {
 *     showCancelButton()
 * }
 * ```
 */
class DebouncedAction {
    private val lastExecutionTimes = ConcurrentHashMap<String, Long>()
    private val debounceInterval = 5000L
    
    /**
     * Entries older than 60 seconds are removed on every call to [execute]
     */
    private val cleanupThreshold = 60000L
    
    /**
     * Execute an action with debouncing
     * @param key Optional key to differentiate between different actions
     * @param action The action to execute
     */
    fun execute(key: String = "default", action: () -> Unit) {
        val currentTime = System.currentTimeMillis()
        
        // Cleanup stale entries
        cleanupOldEntries(currentTime)
        
        // An unseen key counts as last run at 0, so its first call always runs.
        val lastExecution = lastExecutionTimes[key] ?: 0L
        // Example: a run at t=10000 drops calls until t=14999, and t=15000 runs again. Dropped
        // calls are discarded, not queued.
        if (currentTime - lastExecution >= debounceInterval) {
            lastExecutionTimes[key] = currentTime
            action()
        }
    }
    
    /**
     * Remove entries older than the cleanup threshold to prevent unbounded map growth
     */
    private fun cleanupOldEntries(currentTime: Long) {
        // The threshold exceeds the debounce interval, so removing an entry never lets a call
        // through early.
        lastExecutionTimes.entries.removeIf { (_, lastTime) ->
            currentTime - lastTime > cleanupThreshold
        }
    }
}
