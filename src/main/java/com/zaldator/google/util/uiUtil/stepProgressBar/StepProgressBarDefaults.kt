package com.zaldator.google.util.uiUtil.stepProgressBar

import androidx.compose.ui.graphics.Color

/**
 * Package-level default colors of the step progress bar (R.color.sky_blue_50, sky_blue_10,
 * gray100_color and gray50_color).
 */
val defaultProgressColor = Color(0xFF3D9BE3)
val defaultProgressBackgroundColor = Color(0xFFE3F0FB)
val defaultActiveTextColor = Color(0xFF121212)
val defaultInactiveTextColor = Color(0xFF8C8C8C)
