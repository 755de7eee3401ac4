/*
 * Image reference held as an optional Bitmap, an optional Uri or a URL string.
 */
package com.zaldator.google.db.cbImages

import android.graphics.Bitmap
import android.net.Uri

data class ImageModel(
    val bitmap: Bitmap? = null,
    val uri: Uri? = null,
    val imageUrl: String = "",
)
