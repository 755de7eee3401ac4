/*
 * Key-value store contract; the repository calls get, set and remove.
 */
package com.zaldator.google.network.inboxNetworkHelper

interface LocalDataSource<Key, T> {
    fun get(key: Key): T?
    fun set(key: Key, value: T)
    fun remove(key: Key)
    fun clear()
}
