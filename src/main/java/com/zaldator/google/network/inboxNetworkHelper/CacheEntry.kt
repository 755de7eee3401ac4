/*
 * Pairs a cached value with its key and creation time in milliseconds.
 */
package com.zaldator.google.network.inboxNetworkHelper

data class CacheEntry<T>(
    val key: String,
    val value: T,
    val createdAt: Long = System.currentTimeMillis()
)
