/*
 * Text label paired with a selection flag that defaults to unselected.
 */
package com.zaldator.google.fragment.main.instantAnswer.v2.data.model

data class TextBoolean(
    val text: String,
    val isSelected: Boolean = false
)
