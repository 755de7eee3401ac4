package com.zaldator.google.db

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Serialises writes to the Pearl chat tables: a second writer suspends until the first one's
 * block has finished. The lock is not reentrant, so a block must not ask for it again.
 */
class PearlDbMutex {
    private val mutex = Mutex()

    suspend fun <T> withWriteLock(block: suspend () -> T): T = mutex.withLock { block() }
}
