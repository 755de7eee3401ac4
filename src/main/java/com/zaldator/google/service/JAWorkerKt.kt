@file:JvmName("JAWorkerKt")

package com.zaldator.google.service

/**
 * This package-level tag is what JAWorker logs with. A companion TAG in the same package shadows
 * it.
 */
const val TAG = "JAWorker"
