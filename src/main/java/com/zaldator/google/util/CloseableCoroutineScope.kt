/*
 * Coroutine scope whose close cancels its job and every coroutine in it. The default SupervisorJob
 * keeps one child's failure from cancelling the rest.
 */
package com.zaldator.google.util

import java.io.Closeable

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

class CloseableCoroutineScope(
        override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main.immediate)
    : Closeable, CoroutineScope {

    override fun close() {
        coroutineContext.cancel()
    }
}
