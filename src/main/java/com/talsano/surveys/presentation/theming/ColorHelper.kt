/*
 * Derives colours from an ARGB int: one copy with a new alpha, and black or white for contrast,
 * chosen from a weighted brightness.
 */
package com.talsano.surveys.presentation.theming

import android.graphics.Color
import kotlin.math.roundToInt

object ColorHelper {
    /**
     * The three weights add up to 1000, so dividing the weighted sum by 1000 gives a brightness
     * from 0 to 255.
     */
    private const val contrastThreshold = 130.0
    private const val redBrightness = 299
    private const val greenBrightness = 597
    private const val blueBrightness = 114

    fun getArgbValue(
        fromColor: Int,
        opacity: Float,
    ): Int {
        val redValue = Color.red(fromColor)
        val greenValue = Color.green(fromColor)
        val blueValue = Color.blue(fromColor)
        // Opacity from 0 to 1 maps to alpha 0 to 255; for example, 0.5 gives 127.5, which rounds
        // to 128.
        return Color.argb(
            (255 * opacity).roundToInt(),
            redValue,
            greenValue,
            blueValue,
        )
    }

    fun getContrastColor(forColor: Int): Int {
        val colorBrightness =
            (
                Color.red(forColor) * redBrightness +
                    Color.green(forColor) * greenBrightness +
                    Color.blue(forColor) * blueBrightness
            ) / 1000.0

        // For example, pure red gives 255 × 299 / 1000 = 76.245, so the result is white; pure
        // white gives 255, so the result is black.
        return if (colorBrightness > contrastThreshold) Color.BLACK else Color.WHITE
    }
}
