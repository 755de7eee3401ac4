/*
 * Integer icon value paired with a text label and a selection flag defaulting to unselected.
 */
package com.zaldator.google.fragment.main.instantAnswer.v2.data.model

data class TextIcon(
    val icon: Int,
    val text: String,
    val isSelected: Boolean = false
)
