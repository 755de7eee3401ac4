/*
 * Draws an expert trust-score card with two chip buttons below it, using only the parameters it is
 * given and keeping no state of its own. First, trustScore picks a banner drawable. Next, the
 * issues list chooses between two bodies: a single trustworthy sentence, or a header, the listed
 * issues and a connect message. The two click lambdas are handed to the ChipsButton instances, so
 * the caller decides what connecting or declining does. Each recomposition rebuilds the whole
 * layout from the current arguments.
 */
package com.zaldator.google.fragment.main.chatbot.components.pearlAiComponents.variation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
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
import com.zaldator.google.fragment.main.chatbot.components.ChipsButton

/**
 * Every parameter has a default, so this can be called with no arguments. Passing an empty issues
 * list chooses the trustworthy body, and any non-empty list chooses the issues body.
 */
@Composable
fun TrustScoreViewVariation(
    expertName: String = "Jordan Sample",
    expertTitle: String = "Veterinarian",
    avatarUrl: String = "",
    onConnectClick: () -> Unit = {},
    onNoThanksClick: () -> Unit = {},
    trustScore: Int = 5,
    issues: List<String> = emptyList()
) {
   // Only 1 through 4 get their own banners, and every other value falls to the five-mark
   // drawable. For example, a trustScore of 0, 5 or 9 all show trust_mark_five, so out-of-range
   // scores never fail to find a resource.
   val bannerResId = when (trustScore){
        1 -> R.drawable.trust_mark_one
        2 -> R.drawable.trust_mark_two
        3 -> R.drawable.trust_mark_three
        4 -> R.drawable.trust_mark_four
        else -> R.drawable.trust_mark_five
    }
    // The clip uses this shape, and the border on the inner Box uses a separate 20dp
    // RoundedCornerShape, so the outline and the clipped corners line up.
    val shape = RoundedCornerShape(20.dp)

    // Stacks the card, the connect chip and the no-thanks chip, with 10dp spacers between and
    // after them.
    Column {
        // Trust Score Card
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .background(colorResource(R.color.white)) // Trust score container color
        ) {
            // The border is drawn before the clip and the white background after it. The fill is
            // therefore cut to the rounded corners and does not show past the outline.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .border(1.dp, colorResource(R.color.gray20_color), RoundedCornerShape(20.dp))
                    .clip(shape)
                    .background(colorResource(R.color.white))
            ) {

                // Children are centred by default. The issues header and the connect message
                // override this with align(Alignment.Start), so they sit at the left edge.
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // 24dp of top space, matched by the 24dp spacer at the bottom of the card.
                    Spacer(modifier = Modifier.height(24.dp))
                    //Question asking for trust score
                    Text(
                        text =  stringResource(R.string.pas_trust_score_title,expertTitle),
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(start = 16.dp, end = 16.dp),
                        style = TextStyle(
                            color = colorResource(R.color.gray90_color),
                            fontSize = 16.sp,
                            fontWeight = FontWeight(700),
                            lineHeight = 20.sp
                        )
                    )
                    // Sets 12dp gaps between the title, banner, expert pill and body text; the
                    // same spacing repeats at each step below.
                    Spacer(modifier = Modifier.height(12.dp))
                    // FillBounds stretches the chosen drawable to exactly 310 by 134dp, whatever
                    // its own aspect ratio.
                    Image(painter = painterResource(id = bannerResId),
                        contentDescription = "trustScoreBanner",
                        modifier = Modifier
                            .width(310.dp)
                            .height(134.dp)
                            .align(Alignment.CenterHorizontally),
                        alignment = Alignment.CenterStart,
                        contentScale = ContentScale.FillBounds
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    // The first padding is outside the border. The border and clip use a 32dp
                    // radius, and the last padding is inside, so the pill wraps the avatar and
                    // names with 8dp on the left and 16dp on the right.
                    Box(
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .border(1.dp, colorResource(R.color.gray20_color), RoundedCornerShape(32.dp))
                            .clip(RoundedCornerShape(32.dp))
                            .padding(start = 8.dp, top = 4.dp, end = 16.dp, bottom = 4.dp),
                    ) {
                        Row {
                            // Coil loads avatarUrl. The blank-avatar drawable shows both while
                            // loading and when the load fails, so the row keeps its size either
                            // way.
                            AsyncImage(
                                model = avatarUrl,
                                contentDescription = "Expert avatar",
                                modifier = Modifier
                                    .width(32.dp)
                                    .height(32.dp)
                                    .clip(RoundedCornerShape(16.dp)),
                                placeholder = painterResource(id = R.drawable.expert_avatar_blank),
                                error = painterResource(id = R.drawable.expert_avatar_blank),
                                contentScale = ContentScale.Crop
                            )
                            Spacer(modifier = Modifier.width(8.dp))
                            // The name sits above the title, and the title uses the same
                            // expertTitle string that fills the formatted messages.
                            Column {
                                Text(
                                    text = expertName,
                                    style = TextStyle(
                                        color = colorResource(R.color.sky_blue_90),
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight(700),
                                        lineHeight = 24.sp
                                    )
                                )
                                Text(
                                    text = expertTitle,
                                    style = TextStyle(
                                        color = colorResource(R.color.gray70_color),
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight(400),
                                        lineHeight = 16.sp
                                    )
                                )
                            }
                        }
                    }

                    Spacer(modifier = Modifier.height(12.dp))


                    // The branch depends only on whether issues is empty. The alignment rule is
                    // separate: a score of 5 centres the text, and any other score aligns it to
                    // the start. For example, score 5 with no issues gives a centred sentence,
                    // while score 3 with no issues gives a start-aligned one.
                    if (issues.isEmpty()) {
                        Text(
                            text = stringResource(R.string.pas_trust_score_trustworthy_title, expertTitle),
                            modifier = Modifier
                                .padding(horizontal = 16.dp)
                                .align(Alignment.CenterHorizontally),
                            style = TextStyle(
                                color = colorResource(R.color.gray70_color),
                                fontSize = 14.sp,
                                fontWeight = FontWeight(400),
                                letterSpacing = 0.07.sp,
                                lineHeight = 20.sp,
                                textAlign = if (trustScore == 5) TextAlign.Center else TextAlign.Start
                            )
                        )
                    } else {
                        // Issues header text
                        Text(
                            text = stringResource(R.string.trust_score_issues_header),
                            modifier = Modifier
                                .padding(horizontal = 16.dp)
                                .align(Alignment.Start),
                            style = TextStyle(
                                color = colorResource(R.color.gray70_color),
                                fontSize = 14.sp,
                                fontWeight = FontWeight(400),
                                letterSpacing = 0.07.sp,
                                lineHeight = 20.sp,
                                textAlign = if (trustScore == 5) TextAlign.Center else TextAlign.Start
                            )
                        )
                        // Space between the header and the list
                        Spacer(modifier = Modifier.height(12.dp))
                        // List of trust issues
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp)
                        ) {
                            // Each string becomes its own Text, in list order, with 4dp below it.
                            // No bullet or numbering is added, and duplicate strings appear as
                            // often as they occur.
                            issues.forEach { issue ->
                                Text(
                                    text = issue,
                                    modifier = Modifier.padding(bottom = 4.dp),
                                    style = TextStyle(
                                        color = colorResource(R.color.gray70_color),
                                        fontSize = 14.sp,
                                        lineHeight = 20.sp
                                    )
                                )

                            }
                        }
                    }
                    //  connect to an expert text
                    if (!issues.isEmpty()) {
                        // This uses the same condition as the else branch above, so it shows only
                        // when issues were listed and always comes after them.
                        Text(
                            text = stringResource(R.string.trust_score_connect_message, expertTitle),
                            modifier = Modifier
                                .padding(horizontal = 16.dp)
                                .align(Alignment.Start),
                            style = TextStyle(
                                color = colorResource(R.color.gray70_color),
                                fontSize = 14.sp,
                                fontWeight = FontWeight(400),
                                letterSpacing = 0.07.sp,
                                lineHeight = 20.sp,
                                textAlign = if (trustScore == 5) TextAlign.Center else TextAlign.Start
                            )
                        )
                    }
                    // Bottom space inside the card, so the last text does not touch the rounded
                    // border.
                    Spacer(modifier = Modifier.height(24.dp))

                }
            }
        }

        // Space between the card and the first chip.
        Spacer(modifier = Modifier.height(10.dp))

        // Only end padding is applied, so the chip keeps its own width. The click lambda is called
        // when tapped, which means a caller that passes a new lambda on recomposition gets the
        // latest one.
        Box(modifier = Modifier.padding(end = 16.dp)) {
            ChipsButton(
                text = stringResource(R.string.pas_connect_fot_more_help_button_v2),
                iconRes = R.drawable.ic_expert_pearl_ai_connect,
                selected = false,
                onClick = { onConnectClick() }
            )
        }

        // Same 10dp gap between the two chips as between the card and the first chip.
        Spacer(modifier = Modifier.height(10.dp))

        Box(modifier = Modifier.padding(end = 16.dp)) {
            // Both chips pass selected = false, so neither is ever shown in the selected state
            // from here.
            ChipsButton(
                text = stringResource(R.string.pas_no_thanks_button_variation),
                iconRes = R.drawable.ic_no_thanks_pearl_ai,
                selected = false,
                onClick = { onNoThanksClick() }
            )
        }
        // Trailing space so the last chip does not sit flush against whatever follows this
        // composable.
        Spacer(modifier = Modifier.height(10.dp))
    }
}
