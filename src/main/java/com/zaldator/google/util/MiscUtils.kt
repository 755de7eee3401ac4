package com.zaldator.google.util

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.UUID

/**
 * Returns a string corresponding to the first path component after the given path prefix,
 * if the Uri's path contains the given prefix,
 * otherwise returns null.
 */
fun Uri.pathComponentAfter(pathPrefix: String): String? {
    // Throws if the Uri has no path.
    val fullPath = path!!
    val pathAfterPrefix = fullPath.substringAfter(pathPrefix)
    // substringAfter returns the whole path when the prefix is absent. Example: "/users/42/files"
    // with "/users" gives "/42/files", so "42".
    if (pathAfterPrefix.length == fullPath.length) {
        // not found
        return null
    }
    // split path by "/" and return the first non-empty one
    val pathComponents = pathAfterPrefix.split("/").filter { it.isNotEmpty() }
    if (pathComponents.isEmpty()) return null
    return pathComponents.first()
}

fun generateUUIDFromString(input: String?): UUID {
    return try {
        // Null or empty input gives a new random UUID on every call.
        if (input == null || input.isEmpty()) {
            return UUID.randomUUID()
        }
        val hash = MessageDigest.getInstance("SHA-256")
            .digest(input.toByteArray(Charsets.UTF_8))
        val byteBuffer = ByteBuffer.wrap(hash)
        // The first 16 of the 32 digest bytes, read as two big-endian longs; equal input always
        // gives an equal UUID.
        val mostSigBits = byteBuffer.long
        val leastSigBits = byteBuffer.long
        UUID(mostSigBits, leastSigBits)
    } catch (exception: Exception) {
        exception.printStackTrace()
        UUID.randomUUID()
    }
}
fun Uri.rename(context: Context, rename: String?) {
    val values = ContentValues()
    values.put(MediaStore.MediaColumns.DISPLAY_NAME, rename)
    // Below API 30 the name is left unchanged.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        context.contentResolver.update( /* uri = */this, values,  /* extras = */null)
    }
}
