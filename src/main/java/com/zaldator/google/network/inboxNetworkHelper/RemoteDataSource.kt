/*
 * Supplies a value for a url whenever the repository skips or misses its cache.
 */
package com.zaldator.google.network.inboxNetworkHelper

interface RemoteDataSource<T> {
    fun fetch(url: String): T
}
