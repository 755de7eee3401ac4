/*
 * Builds the content of a card that offers a paid service from an expert, showing the avatar, name
 * and position, a fixed prompt, a tinted box with the service details, and accept and decline
 * buttons. The public PremiumServiceOfferCard extension builds a private holder from its arguments
 * and invokes it at once, so every recomposition makes a fresh holder. The holder's invoke lays
 * everything out in one centered column and sends the two button clicks to the supplied callbacks.
 * PremiumServiceDetails draws the title, price and description inside the tinted box and is
 * public, so it can also be used on its own.
 */
package com.zaldator.google.fragment.qna.psOffer

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.zaldator.google.R
import com.zaldator.google.util.uiUtil.ButtonRed
import com.zaldator.google.util.uiUtil.ButtonTransparent

/**
 * Holds the offer values so that invoke can read them without parameters. PremiumServiceOfferCard
 * passes them by position, and six of them are Strings, so reordering these parameters without
 * reordering that call would silently swap values, for example showing the price where the title
 * belongs.
 */
private class PremiumServiceOfferCardContent(
    private val expertAvatarUrl: String,
    private val expertName: String,
    private val expertPosition: String,
    private val onAcceptPremiumServicePressed: () -> Unit,
    private val onRejectPremiumServicePressed: () -> Unit,
    private val premiumServiceDescription: String,
    private val premiumServiceTitle: String,
    private val premiumServicePrice: String
) {

    /**
     * As an operator, invoke lets a built instance be called like a function, which is how
     * PremiumServiceOfferCard draws it with (this).
     */
    @Composable
    operator fun invoke(
        cardScope: ColumnScope
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(16.dp))

            // The ic_avatar drawable shows while the image loads and stays if the URL fails to
            // load, and crossfade fades in the loaded image. Crop scales the image to fill the
            // 80dp square, and the circle clip then trims it, so the avatar is not stretched.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(expertAvatarUrl)
                    .crossfade(true)
                    .error(R.drawable.ic_avatar)
                    .build(),
                contentDescription = "",
                modifier = Modifier
                    .size(80.dp)
                    .clip(CircleShape),
                placeholder = painterResource(R.drawable.ic_avatar),
                contentScale = ContentScale.Crop,
            )

            Spacer(modifier = Modifier.height(12.dp))

            Text(
                text = expertName,
                color = colorResource(R.color.gray90_color),
                fontSize = 20.sp,
                fontWeight = FontWeight(700),
            )

            Spacer(modifier = Modifier.height(4.dp))

            Text(
                text = expertPosition,
                color = colorResource(R.color.gray70_color),
                fontSize = 16.sp,
                fontWeight = FontWeight(400),
                lineHeight = 24.sp,
            )

            Spacer(modifier = Modifier.height(24.dp))

            // This prompt comes from string resources, not from the offer values, so it reads the
            // same for every offer.
            Text(
                text = stringResource(R.string.ps_accept_dialog_descr),
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp),
                color = colorResource(R.color.gray90_color),
                fontSize = 20.sp,
                fontWeight = FontWeight(400),
                textAlign = TextAlign.Center,
                lineHeight = 24.sp,
            )

            Spacer(modifier = Modifier.height(16.dp))

            // Unlike the text colors, which come from resources, the container color is a fixed
            // literal, so it will not follow theme or resource changes.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp),
                shape = RoundedCornerShape(8.dp),
                colors = CardDefaults.cardColors(containerColor = Color(0xFFEAF4FF))
            ) {
                // The details render inside the Card's own column, with their own 16dp inner
                // padding on top of the card's 16dp side margins.
                PremiumServiceDetails(
                    premiumServiceDescription = premiumServiceDescription,
                    premiumServiceTitle = premiumServiceTitle,
                    premiumServicePrice = premiumServicePrice
                )
            }

            Spacer(modifier = Modifier.height(24.dp))

            // The lambdas call the callbacks only on a click, never during composition. The test
            // tags should stay unchanged if UI tests find these buttons by them.
            ButtonRed(
                textRes = R.string.ps_accept_button,
                onClick = { onAcceptPremiumServicePressed() },
                testTag = "acceptPremiumServiceButton"
            )

            Spacer(modifier = Modifier.height(8.dp))

            ButtonTransparent(
                textRes = R.string.ps_decline_button,
                onClick = { onRejectPremiumServicePressed() },
                testTag = "declinePremiumServiceButton"
            )
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

/**
 * The offer card's content; the offer view passes its values in this order.
 */
@Composable
fun ColumnScope.PremiumServiceOfferCard(
    expertAvatarUrl: String,
    expertName: String,
    expertPosition: String,
    onAcceptPremiumServicePressed: () -> Unit,
    onRejectPremiumServicePressed: () -> Unit,
    premiumServiceDescription: String,
    premiumServiceTitle: String,
    premiumServicePrice: String
) {
    // The arguments are positional and must stay in the constructor's order. The receiver
    // ColumnScope is passed as the invoke argument.
    PremiumServiceOfferCardContent(
        expertAvatarUrl,
        expertName,
        expertPosition,
        onAcceptPremiumServicePressed,
        onRejectPremiumServicePressed,
        premiumServiceDescription,
        premiumServiceTitle,
        premiumServicePrice
    )(this)
}

/**
 * The offered service: its title and price on one line, its description below.
 */
@Composable
fun PremiumServiceDetails(
    premiumServiceDescription: String,
    premiumServiceTitle: String,
    premiumServicePrice: String
) {
    Column(modifier = Modifier.padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the title all the row width the price leaves over, so the price
            // sits at its natural width against the right edge, and a long title wraps instead of
            // pushing the price out of the row.
            Text(
                text = premiumServiceTitle,
                modifier = Modifier.weight(1f),
                color = colorResource(R.color.gray90_color),
                fontSize = 16.sp,
                fontWeight = FontWeight(700),
            )
            Text(
                text = premiumServicePrice,
                color = colorResource(R.color.gray90_color),
                fontSize = 16.sp,
                fontWeight = FontWeight(700),
            )
        }
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = premiumServiceDescription,
            color = colorResource(R.color.gray70_color),
            fontSize = 14.sp,
            fontWeight = FontWeight(400),
            lineHeight = 20.sp,
        )
    }
}
