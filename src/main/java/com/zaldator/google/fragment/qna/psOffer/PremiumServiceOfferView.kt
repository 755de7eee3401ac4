/*
 * Shows a premium-service offer as a centered white card whose contents come from
 * PremiumServiceOfferCard. PremiumServiceOfferDialog passes its parameters by position to
 * PremiumServiceOfferView, which wraps them in a Box and a Card and passes them on, again by
 * position, to PremiumServiceOfferCard. Every parameter has a default, so either entry point can
 * be called with no arguments.
 */
package com.zaldator.google.fragment.qna.psOffer

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The header defaults to empty and both callbacks default to doing nothing; price is display text,
 * not a number.
 */
@Composable
fun PremiumServiceOfferView(
    header: String = "",
    doctorName: String = "Dr. Sam, MD",
    specialty: String = "Family Physician",
    onPrimaryClick: () -> Unit = {},
    onSecondaryClick: () -> Unit = {},
    buttonText: String = "More Q&A time",
    message: String = "More time is needed to answer your question. Let’s keep chatting for a few more hours.",
    price: String = "$10",
) {
    // Because the Box fills the whole available area, Center places the card in the middle rather
    // than at the top start.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // The card takes 90% of the Box width, for example 324dp of a 360dp-wide area, and only as
        // much height as its content needs.
        Card(
            modifier = Modifier
                .fillMaxWidth(0.9f)
                .wrapContentHeight(),
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White),
            elevation = CardDefaults.cardElevation(defaultElevation = 8.dp)
        ) {
            // Arguments go by position, with the secondary callback before the primary one and
            // message before buttonText, so the card's parameter order decides where each value
            // lands.
            PremiumServiceOfferCard(
                header,
                doctorName,
                specialty,
                onSecondaryClick,
                onPrimaryClick,
                message,
                buttonText,
                price
            )
        }
    }

}

/**
 * buttonText, message and price are passed in the same order as the view's parameters.
 */
@Composable
fun PremiumServiceOfferDialog(
    header: String = "",
    doctorName: String = "Dr. Sam, MD",
    specialty: String = "Family Physician",
    onPrimaryClick: () -> Unit = {},
    onSecondaryClick: () -> Unit = {},
    buttonText: String = "More Q&A time",
    message: String = "More time is needed to answer your question. Let’s keep chatting for a few more hours.",
    price: String = "$10",
) {
    // The view's two callback slots receive the dialog's callbacks in swapped order.
    PremiumServiceOfferView(
        header,
        doctorName,
        specialty,
        { onSecondaryClick() },
        { onPrimaryClick() },
        buttonText,
        message,
        price
    )

}
