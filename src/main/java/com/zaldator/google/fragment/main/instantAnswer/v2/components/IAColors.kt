/*
 * Defines the start and end colours of a shared gradient.
 */
package com.zaldator.google.fragment.main.instantAnswer.v2.components

import androidx.compose.ui.graphics.Color

val GradientStart = Color(0xFF9B96FF)
val GradientEnd = Color(0xFFE85C41)
