package com.zaldator.google.fragment.favoriteExpert.composeComponents

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.zaldator.google.R

/**
 * The Poppins font of the experts list: regular for normal text, bold for bold text.
 */
val PoppinsFamily = FontFamily(
    Font(R.font.poppins_regular, FontWeight.Normal),
    Font(R.font.poppins_bold, FontWeight.Bold)
)
