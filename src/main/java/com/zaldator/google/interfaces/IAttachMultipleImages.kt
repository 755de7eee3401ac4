/*
 * Callback through which Session hands selected image URIs to a screen.
 */
package com.zaldator.google.interfaces

import android.net.Uri

interface IAttachMultipleImages {
    fun onFilesSelected(files: List<Uri>)
}
