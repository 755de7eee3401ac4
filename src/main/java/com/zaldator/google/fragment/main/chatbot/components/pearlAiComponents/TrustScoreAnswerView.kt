/*
 * Renders a stateless card that reports a trust score for an expert's answer. It stacks a title, a
 * banner image picked from the score, and a pill with the expert's avatar, name and specialty.
 * Below that it shows either a single trustworthy message or an issues header, the issue lines and
 * a connect prompt, depending on whether issues is empty. Two optional buttons pass taps to the
 * caller's callbacks, and every input has a default, so the card can be drawn with no arguments.
 */
package com.zaldator.google.fragment.main.chatbot.components.pearlAiComponents

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.zaldator.google.R
import com.zaldator.google.util.uiUtil.ButtonRed
import com.zaldator.google.util.uiUtil.ButtonTransparent

/**
 * Composes the whole card from its parameters alone and keeps no state. The same arguments always
 * give the same layout, and taps only reach onConnectClick or onNoThanksClick.
 */
@Composable
fun TrustScoreView(
    doctorName: String = "Dr, Sam, DVM",
    specialty: String = "Veterinarian",
    avatarUrl: String = "",
    onConnectClick: () -> Unit = {},
    onNoThanksClick: () -> Unit = {},
    score: Int = 5,
    issues: List<String> = emptyList(),
    hideActions: Boolean = false
) {
    // Used to clip the inner card. Its 20dp radius matches the shape passed to border, so the
    // outline and the clipped white fill share the same corners.
    val cardShape = RoundedCornerShape(20.dp)
    // Only 1 to 4 get their own banner. Any other value, such as 0, a negative number or 7, falls
    // to the five-mark image, so out-of-range scores show the top banner.
    val trustIcon = when (score) {
        1 -> R.drawable.trust_mark_one
        2 -> R.drawable.trust_mark_two
        3 -> R.drawable.trust_mark_three
        4 -> R.drawable.trust_mark_four
        else -> R.drawable.trust_mark_five
    }

    // padding comes before background, so the white fill is drawn inside the 16dp inset and not
    // across the outer margin.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .background(colorResource(id = R.color.white))
    ) {
        // border is drawn before clip, and clip then trims the white background to the same
        // rounded corners, so the fill does not bleed past the outline.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .border(1.dp, colorResource(id = R.color.gray20_color), RoundedCornerShape(20.dp))
                .clip(cardShape)
                .background(colorResource(id = R.color.white))
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // This 24dp top gap pairs with the 24dp spacer that closes the column, so the
                // content sits evenly inside the card.
                Spacer(modifier = Modifier.height(24.dp))

                // Title
                Text(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(start = 16.dp, end = 16.dp),
                    text = stringResource(R.string.pas_trust_score_title, specialty),
                    style = TextStyle(
                        color = colorResource(id = R.color.gray90_color),
                        fontSize = 16.sp,
                        fontWeight = FontWeight(700),
                        lineHeight = 20.sp
                    )
                )

                // The 12dp spacers set a uniform rhythm between the title, banner, expert pill and
                // message block.
                Spacer(modifier = Modifier.height(12.dp))

                // Score
                Image(
                    painterResource(id = trustIcon),
                    contentDescription = "trustScoreBanner",
                    contentScale = ContentScale.FillBounds,
                    alignment = Alignment.CenterStart,
                    modifier = Modifier
                        .width(310.dp)
                        .height(134.dp)
                        .align(Alignment.CenterHorizontally)
                )

                // The pill below pads 16dp outside its border, and its inner padding comes after
                // clip, so the text and avatar keep clear of the 32dp rounded edge.
                Spacer(modifier = Modifier.height(12.dp))

                // Expert avatar, name and specialty
                Box(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .border(1.dp, colorResource(id = R.color.gray20_color), RoundedCornerShape(32.dp))
                        .clip(RoundedCornerShape(32.dp))
                        .padding(start = 8.dp, end = 16.dp, top = 4.dp, bottom = 4.dp)
                ) {
                    // The avatar, then an 8dp gap, then the name and specialty column are laid out
                    // left to right inside the pill.
                    Row {
                        // The 16dp corner on a 32dp square makes the avatar round. The blank
                        // drawable is used both while loading and on a failed load, so the slot
                        // always shows an image.
                        AsyncImage(
                            model = avatarUrl,
                            contentDescription = "Expert avatar",
                            modifier = Modifier
                                .width(32.dp)
                                .height(32.dp)
                                .clip(
                                    RoundedCornerShape(16.dp)
                                ),
                            contentScale = ContentScale.Crop,
                            placeholder = painterResource(id = R.drawable.expert_avatar_blank),
                            error = painterResource(id = R.drawable.expert_avatar_blank)
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        // The name line (16sp bold) sits above the specialty line (12sp), which
                        // gives the pill two lines of text.
                        Column {
                            Text(
                                text = doctorName,
                                style = TextStyle(
                                    color = colorResource(id = R.color.sky_blue_90),
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight(700),
                                    lineHeight = 24.sp
                                )
                            )
                            Text(
                                text = specialty,
                                style = TextStyle(
                                    color = colorResource(id = R.color.gray70_color),
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight(400),
                                    lineHeight = 16.sp
                                )
                            )
                        }
                    }
                }

                // The message block follows, and its content depends on issues.
                Spacer(modifier = Modifier.height(12.dp))

                // An empty issues list gives the trustworthy title, formatted with specialty. Any
                // issue switches it to the issues header.
                val titleText = if (issues.isEmpty()) {
                    stringResource(R.string.pas_trust_score_trustworthy_title, specialty)
                } else {
                    stringResource(R.string.trust_score_issues_header)
                }
                // Block alignment follows issues, but textAlign follows score. For example, score
                // 3 with no issues centres the block while its lines stay start-aligned, and score
                // 5 with issues start-aligns the block while its lines are centred.
                Text(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .align(if (issues.isEmpty()) Alignment.CenterHorizontally else Alignment.Start),
                    text = titleText,
                    style = TextStyle(
                        color = colorResource(id = R.color.gray70_color),
                        textAlign = if (score == 5) TextAlign.Center else TextAlign.Start,
                        fontSize = 14.sp,
                        fontWeight = FontWeight(400),
                        letterSpacing = 0.07.sp,
                        lineHeight = 20.sp
                    )
                )

                // The issue lines and their leading 12dp gap are drawn only when there is at least
                // one issue.
                if (issues.isNotEmpty()) {
                    Spacer(modifier = Modifier.height(12.dp))
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp)
                    ) {
                        // Each string gets its own Text in list order with 4dp of bottom padding.
                        // Duplicates are shown as many times as they occur, and the last item's
                        // padding is the only gap before the connect message.
                        issues.forEach { issue ->
                            Text(
                                modifier = Modifier.padding(bottom = 4.dp),
                                text = issue,
                                style = TextStyle(
                                    color = colorResource(id = R.color.gray70_color),
                                    fontSize = 14.sp,
                                    lineHeight = 20.sp
                                )
                            )
                        }
                    }
                }

                // The connect prompt appears only together with the issue list and is formatted
                // with specialty.
                if (issues.isNotEmpty()) {
                    Text(
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .align(if (issues.isEmpty()) Alignment.CenterHorizontally else Alignment.Start),
                        text = stringResource(R.string.trust_score_connect_message, specialty),
                        style = TextStyle(
                            color = colorResource(id = R.color.gray70_color),
                            textAlign = if (score == 5) TextAlign.Center else TextAlign.Start,
                            fontSize = 14.sp,
                            fontWeight = FontWeight(400),
                            letterSpacing = 0.07.sp,
                            lineHeight = 20.sp
                        )
                    )
                }

                // With hideActions true, both buttons and their 20dp and 12dp spacers are left
                // out, and only the closing 24dp spacer follows the message block.
                if (!hideActions) {
                    Spacer(modifier = Modifier.height(20.dp))

                    // Primary button: connect for more help
                    ButtonRed(
                        textRes = R.string.pas_connect_fot_more_help_button,
                        onClick = { onConnectClick() },
                        testTag = "connectForMoreHelpButton"
                    )

                    // This spacer separates the primary button from the secondary one.
                    Spacer(modifier = Modifier.height(12.dp))

                    // Secondary Button: No Thanks
                    ButtonTransparent(
                        textRes = R.string.pas_no_thanks_button,
                        onClick = { onNoThanksClick() },
                        testTag = "noThanksButton"
                    )
                }

                // This spacer is always drawn, whether or not the buttons are shown, so the card
                // keeps the same bottom inset.
                Spacer(modifier = Modifier.height(24.dp))
            }
        }
    }
}
