package com.zaldator.google.network.inboxNetworkHelper

/**
 * expires is a lifetime in milliseconds, read only by EXPIRES; a null type makes fetch return
 * null.
 */
data class CachePolicy(
    val type: Type? = Type.ALWAYS,
    val expires: Long = 0
) {
    enum class Type {
        NEVER, // doesn't store
        ALWAYS, // returns the stored value, fetches and stores only if missing
        REFRESH, // fetches every time and updates the storage
        CLEAR, // returns the stored value and clears it from the storage
        EXPIRES, // checks the expiration time and updates only if it has expired
    }
}
