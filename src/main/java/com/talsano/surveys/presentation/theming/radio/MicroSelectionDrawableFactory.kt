/*
 * Builds selection drawables coloured from the scheme's answer colour. createRipple turns that
 * colour, at the pressed opacity, into both the ripple colour and an oval mask. createDrawable
 * loads the drawable resource for a selection type and tints it with the answer colour.
 */
package com.talsano.surveys.presentation.theming.radio

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import com.talsano.surveys.entities.attributes.MicroTalsanoSelectionType
import com.talsano.surveys.entities.colors.MicroColorControlOpacity
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.presentation.theming.ColorHelper

internal object MicroSelectionDrawableFactory {
    fun createRipple(colorScheme: MicroColorScheme): RippleDrawable {
        // The answer colour keeps its RGB and gets its alpha from the pressed opacity, so the
        // ripple and its mask share one translucent colour.
        val maskColor =
            ColorHelper.getArgbValue(
                fromColor = colorScheme.answer,
                opacity = MicroColorControlOpacity.Pressed.opacityValue,
            )
        // With null content the ripple draws no base layer, and the oval mask limits the ripple to
        // a circle.
        return RippleDrawable(
            ColorStateList.valueOf(maskColor),
            null,
            createMaskDrawable(maskColor),
        )
    }

    fun createDrawable(
        context: Context,
        colorScheme: MicroColorScheme,
        selectionType: MicroTalsanoSelectionType,
    ): Drawable? =
        ContextCompat.getDrawable(
            context,
            selectionType.drawableRes,
        )?.apply {
            // SRC_ATOP paints the answer colour only over the drawable's opaque pixels, so the
            // shape keeps its own transparency.
            colorFilter =
                BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                    colorScheme.answer,
                    BlendModeCompat.SRC_ATOP,
                )
        }

    /**
     * The ripple shows only where the mask is opaque, so the oval is filled with the mask colour.
     */
    private fun createMaskDrawable(maskColor: Int): Drawable =
        GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(maskColor)
        }
}
