package com.zaldator.google.util

/**
 * Per-photo upload filenames and validation of file extensions.
 */
@Suppress("TooManyFunctions")
object UploadFileNameUtil {

    private const val DEFAULT_EXTENSION_NO_DOT = "jpg"
    private const val IMAGE_NAME_PREFIX = "image"
    private const val MAX_EXTENSION_LENGTH = 5

    /**
     * Extension including the leading dot from [lastPathSegment] (e.g. `.heic`), or null if there is no valid extension.
     */
    @JvmStatic
    fun parseExtensionFromSegment(lastPathSegment: String?): String? {
        // Without a dot the result is "", which is rejected. "photo.HEIC" gives ".HEIC" with case
        // kept, "a.tar.gz" gives ".gz", "noext" gives null.
        val afterDot = lastPathSegment?.substringAfterLast('.', "").orEmpty()
        return if (isValidExtension(afterDot)) {
            ".$afterDot"
        } else {
            null
        }
    }

    /**
     * Index 3 gives "image3.jpg". The extension is always jpg, whatever the source file.
     */
    @JvmStatic
    fun buildImageFileName(index: Int): String = "$IMAGE_NAME_PREFIX$index.$DEFAULT_EXTENSION_NO_DOT"

    private fun isValidExtension(ext: String): Boolean {
        // Valid means 1 to 5 characters, each a letter or digit. isLetterOrDigit also accepts
        // non-ASCII letters.
        if (ext.isEmpty() || ext.length > MAX_EXTENSION_LENGTH) {
            return false
        }
        return ext.all { Character.isLetterOrDigit(it) }
    }
}
