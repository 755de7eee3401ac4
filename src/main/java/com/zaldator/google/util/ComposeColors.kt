/*
 * Fully opaque fixed Compose colors, written as ARGB hexadecimal literals.
 */
package com.zaldator.google.util

import androidx.compose.ui.graphics.Color

val colorNewBlue5 = Color(0xFFF1F8FA)

val colorNewBlue30 = Color(0xFF7FC5DD)

val colorGreen20 = Color(0xFFB0DFCF)
val colorGreen80 = Color(0xFF00523D)
