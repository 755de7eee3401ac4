/*
 * Persists OkHttp cookies per host. On construction, an in-memory map keyed by host is filled from
 * SharedPreferences. Each response's cookies are merged into that map and the host's full list is
 * written back as a string set under the host key. Requests read only the in-memory map.
 */
package com.zaldator.google.network.revizely

import android.content.Context
import android.content.SharedPreferences
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

class SessionCookieManager(context: Context) : CookieJar {

    private val sharedPreferences = context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE)
    private val cookies = HashMap<String, MutableList<Cookie>>()

    init {
        val allPrefs = sharedPreferences.all
        for ((key, value) in allPrefs) {
            // A value that is not a string set gives that host an empty list.
            val cookieValues = value as? Set<String> ?: emptySet()
            // Only the host is stored, so an https URL is rebuilt to give Cookie.parse its
            // context; strings that fail to parse come back null and are skipped.
            val url = HttpUrl.Builder().scheme("https").host(key).build()
            val cookieList = mutableListOf<Cookie>()
            for (cookieString in cookieValues) {
                val cookie = Cookie.parse(url, cookieString)
                cookie?.let { cookieList.add(it) }
            }
            cookies[key] = cookieList
        }
    }

    override fun saveFromResponse(url: HttpUrl, newCookies: List<Cookie>) {
        val host = url.host

        // Retrieve the current list of cookies for the host
        val cookieList = this.cookies[host] ?: mutableListOf()

        // Add or update the cookies in the list
        for (cookie in newCookies) {
            // Matching is by name alone, so each host keeps at most one cookie per name, whatever
            // its path or domain.
            cookieList.removeAll { it.name == cookie.name } // Remove existing cookie with the same name
            cookieList.add(cookie)
        }

        // Update the in-memory cookies
        this.cookies[host] = cookieList

        // Save the cookies to SharedPreferences
        val cookieStrings = cookieList.map { it.toString() }.toSet()
        // The host's whole set is replaced, and apply writes it asynchronously.
        sharedPreferences.edit().putStringSet(host, cookieStrings).apply()
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val host = url.host
        // Lookup uses the exact host, so cookies saved for one host are not returned for its
        // subdomains; expired cookies stay stored and are only filtered out below.
        val cookieList = cookies[host] ?: return emptyList()

        // Return non-expired cookies
        return cookieList.filter { it.expiresAt >= System.currentTimeMillis() }
    }

    companion object {
        const val COOKIE_PREFS = "CookiePreferences"
    }
}
