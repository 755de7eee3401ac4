/*
 * Draws the card vendors as one row of text badges. Each badge is a bold 12sp grey label inside a
 * 1dp rounded outline, and the badges sit 8dp apart. It takes no input and holds no state.
 */
package com.zaldator.google.fragment.login

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaldator.google.R

/**
 * The row of accepted card networks above the card form of SipCcFragment: the four vendors
 * CreditCardPaymentSource.determineVendor knows.
 */
@Composable
fun SipCardsImages() {
    // The row neither scrolls nor wraps, so all four badges must fit in the screen width less 32dp
    // of padding.
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // border is applied before padding, so the outline surrounds the 8dp by 4dp inner space as
        // well as the text.
        listOf("VISA", "Mastercard", "AMEX", "Discover").forEach { vendor ->
            Text(
                text = vendor,
                modifier = Modifier
                    .border(1.dp, colorResource(R.color.gray20_color), RoundedCornerShape(4.dp))
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                style = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Bold, color = colorResource(R.color.gray70_color))
            )
        }
    }
}
