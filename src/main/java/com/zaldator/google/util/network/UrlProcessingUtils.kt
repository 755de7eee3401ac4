/*
 * Reduces URLs to forms with identifiers masked for logging and analytics, with small helpers that
 * read a URL's image extension or file name or strip its query. processUrl and
 * getAnonymizedParamsForAnalytics both end in anonymize, which chains regex replacements and
 * lowercases the result. The analytics variant also sorts query parameters, records the hex ids it
 * masks, and splits the result into url, host, url_query and uids entries.
 */
package com.zaldator.google.util.network

import android.net.Uri
import androidx.core.net.toUri
import java.net.MalformedURLException
import java.net.URISyntaxException
import java.net.URL

fun Uri?.processUrl(): String {
    if (this == null) {
        return ""
    }
    // Short-link and click paths lose their tail and their query; other paths keep the raw query.
    // Example: "/Users/123?page=20" becomes "/users/###?page=###" after anonymize.
    var path = encodedPath?.lowercase().orEmpty()
    if (path.startsWith("/app/s/")) {
        path = "/app/s/xxx"
    } else if (path.startsWith("/uni/ls/click")) {
        path = "/uni/ls/click"
    } else if (!encodedQuery.isNullOrEmpty()) {
        path += "?$encodedQuery"
    }

    return path.anonymize()
}

fun String.getAnonymizedParamsForAnalytics(): HashMap<String, String>? {
    val uids = ArrayList<String>()
    val value = HashMap<String, String>()

    // URL needs a scheme to parse, so a bare host gets https in front.
    var url = if (this.startsWith("http://") || this.startsWith("https://")) {
        this
    } else {
        "https://$this"
    }

    try {
        val urlObject = URL(url)
        var path = urlObject.path

        if (urlObject.query != null) {
            // Sorting makes parameter order irrelevant: "z=1&a=22" yields "?a=22&z=1", which
            // anonymize turns into "?a=###&z=1".
            val queryParameters: List<String> =
                urlObject.query.split("&").sorted()
            path += "?" + queryParameters.joinToString("&") { it }
        }

        // Hex runs of 16, 32, 48 or 64 chars are kept in uids before masking, because anonymize
        // masks them without recording them.
        path = path.replace(Regex("([0-9a-fA-F]{16}){1,4}")) { matchResult ->
            uids.add(matchResult.value)
            "###"
        }
            .anonymize()

        url = path

        // Split url to url and query
        var urlQuery: String? = null
        if (url.contains("?")) {
            urlQuery = url.substringAfter("?")
            url = url.substringBefore("?")
        }

        if (url.isEmpty()) {
            url = "/"
        }

        value["url"] = url

        urlObject.host?.let {
            value["host"] = it
        }

        // The click path reports only url and host, never its query.
        if (urlQuery != null && url != "/uni/ls/click") {
            value["url_query"] = urlQuery
        }

        if (uids.isNotEmpty()) {
            val uidsString = uids.joinToString(", ", "[", "]")
            value["uids"] = uidsString
        }
    } catch (e: MalformedURLException) {
        e.printStackTrace()
    } catch (e: URISyntaxException) {
        e.printStackTrace()
    }

    return if (value.isEmpty()) null else value
}

/**
 * Order matters: hex ids are masked before the digit rule, and the "###" marks contain no digits,
 * so later rules never match them again. Runs of two or more digits become "###", while single
 * digits stay.
 */
fun String.anonymize(): String {
    val noShortUrls = replace("app/s/[^\\.]*".toRegex(), "app/s/xxx")
    val noShorturls = noShortUrls.replace("shorturls/[^\\.]*".toRegex(), "shorturls/xxx")
    val noAcids = noShorturls.replace("email=[^&]*".toRegex(), "email=###")
    val noUids = noAcids.replace("([0-9a-fA-F]{16}){1,4}".toRegex(), "###")
    val noAids = noUids.replace("\\d{2,}".toRegex(), "###")
    val noPushDevicesId = noAids.replace("pushdevices/[^/\\.]*".toRegex(), "pushdevices/###")
    val noPushDeviceStatusId = noPushDevicesId.replace(
        "pushdevicestatus/[^/\\.]*".toRegex(),
        "pushdevicestatus/###",
    )
    val noDigest = noPushDeviceStatusId
    return noDigest.lowercase()
}

fun String.isImageUrl(): Boolean {
    if (this.isEmpty()) return false
    val uri = this.toUri()
    val path = uri.path ?: return false
    // Uri.path excludes the query, so "a.PNG?x=1" gives "png" and matches; a path with no dot
    // gives an empty extension and false.
    val extension = path.substringAfterLast('.', "").lowercase()
    return extension in listOf("jpg", "jpeg", "png", "gif")
}

// Extract the file name from the URL, without a leading UUID prefix.
fun String.getFileNameFromUrl(): String {
    if (this.isEmpty()) return ""
    val uri = this.toUri()
    val path = uri.path ?: return ""
    // Only a lowercase 36-character prefix of hex digits and dashes, followed by an underscore, is
    // stripped, e.g. "<36 chars>_report.pdf" becomes "report.pdf".
    val fileName = path.substringAfterLast("/").substringBefore("?")
    val cleanFileName =
        fileName.replace(Regex("^[a-f0-9\\-]{36}_"), "") // Removing UUID with dash and underscore

    return cleanFileName
}

fun String.removeQueryParameters(): String = try {
    val uri = this.toUri()
    uri.path?.let { path ->
        val scheme = uri.scheme ?: "https"
        val authority = uri.encodedAuthority ?: return@let null

        "$scheme://$authority$path"
    } ?: this
} catch (e: Exception) {
    this
}
