package com.zaldator.google.util.compression

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper

import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.Executors

/**
 * Shrinks an image file to fit within the maximum width and height, keeping its proportions, and
 * writes it as a JPEG into the cache directory. The gear sets how hard it compresses: 1 keeps the
 * most quality, 4 and above the least. The work runs off the calling thread and the listener is
 * called on the main thread.
 */
class ImageCompression private constructor(private val context: Context, private val file: File) {

    private var maxWidth = 0
    private var maxHeight = 0
    private var gear = 1

    fun setMaxWidth(maxWidth: Int): ImageCompression {
        this.maxWidth = maxWidth
        return this
    }

    fun setMaxHeight(maxHeight: Int): ImageCompression {
        this.maxHeight = maxHeight
        return this
    }

    fun putGear(gear: Int): ImageCompression {
        this.gear = gear
        return this
    }

    fun launch(listener: OnCompressListener) {
        val mainHandler = Handler(Looper.getMainLooper())
        mainHandler.post { listener.onStart() }
        executor.execute {
            try {
                val result = compress()
                mainHandler.post { listener.onSuccess(result) }
            } catch (e: Throwable) {
                mainHandler.post { listener.onError(e) }
            }
        }
    }

    private fun compress(): File {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.path, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw IllegalArgumentException("Not an image: ${file.name}")
        }

        // Decodes at the largest power-of-two reduction that still leaves the image at least as
        // large as the limits, then scales the rest of the way.
        var sampleSize = 1
        while (atLeastLimits(bounds.outWidth / (sampleSize * 2), bounds.outHeight / (sampleSize * 2))) {
            sampleSize *= 2
        }
        val decoded = BitmapFactory.decodeFile(file.path, BitmapFactory.Options().apply { inSampleSize = sampleSize })
            ?: throw IllegalArgumentException("Cannot decode ${file.name}")

        var scale = 1f
        if (maxWidth > 0 && decoded.width > maxWidth) {
            scale = minOf(scale, maxWidth.toFloat() / decoded.width)
        }
        if (maxHeight > 0 && decoded.height > maxHeight) {
            scale = minOf(scale, maxHeight.toFloat() / decoded.height)
        }
        val bitmap = if (scale < 1f) {
            Bitmap.createScaledBitmap(
                decoded,
                maxOf(1, (decoded.width * scale).toInt()),
                maxOf(1, (decoded.height * scale).toInt()),
                true
            )
        } else {
            decoded
        }

        val output = File(context.cacheDir, "compressed_${System.currentTimeMillis()}_${file.nameWithoutExtension}.jpg")
        FileOutputStream(output).use { stream ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality(), stream)
        }
        if (bitmap !== decoded) {
            bitmap.recycle()
        }
        decoded.recycle()
        return output
    }

    /**
     * False when no limit is set, so the image is then decoded at full size.
     */
    private fun atLeastLimits(width: Int, height: Int): Boolean =
        (maxWidth > 0 || maxHeight > 0) &&
            (maxWidth <= 0 || width >= maxWidth) &&
            (maxHeight <= 0 || height >= maxHeight)

    private fun quality(): Int = when {
        gear <= 1 -> 90
        gear == 2 -> 80
        gear == 3 -> 70
        else -> 60
    }

    companion object {
        private val executor = Executors.newSingleThreadExecutor()

        fun compress(context: Context, file: File): ImageCompression =
            ImageCompression(context.applicationContext, file)
    }
}
