/*
 * Serves values from a local cache or a remote source, choosing per call from the CachePolicy
 * type. Except under NEVER, every remote fetch goes through fetchAndCache, which stores the result
 * under its url with a new timestamp.
 */
package com.zaldator.google.network.inboxNetworkHelper

abstract class CachePolicyRepository<T>(
    private val localDataSource: LocalDataSource<in String, CacheEntry<T>>,
    private val remoteDataSource: RemoteDataSource<T>
) {

    fun fetch(url: String, cachePolicy: CachePolicy): T? {
        return when (cachePolicy.type) {
            CachePolicy.Type.NEVER -> {
                remoteDataSource.fetch(url)
            }
            CachePolicy.Type.ALWAYS -> {
                localDataSource.get(url)?.value ?: run {
                    fetchAndCache(url)
                }
            }
            CachePolicy.Type.CLEAR -> {
                val data = localDataSource.get(url)?.value
                localDataSource.remove(url)
                data
            }
            CachePolicy.Type.REFRESH -> {
                fetchAndCache(url)
            }
            CachePolicy.Type.EXPIRES -> {
                localDataSource.get(url)?.let { entry ->
                    val data = if (entry.createdAt + cachePolicy.expires > System.currentTimeMillis())
                        entry.value
                    else
                        fetchAndCache(url)
                    // A null value, whether cached or just fetched, triggers one more fetch.
                    data ?: run { fetchAndCache(url) }
                } ?: run { fetchAndCache(url) }
            }
            // A null policy type neither reads the cache nor fetches.
            null -> null
        }
    }

    private fun fetchAndCache(url: String): T {
        return remoteDataSource.fetch(url).also {
            localDataSource.set(url, CacheEntry(url, it))
        }
    }
}
