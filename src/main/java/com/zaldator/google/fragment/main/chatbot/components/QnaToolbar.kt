/*
 * Draws a white 60dp header for a Q&A chat screen in Compose, with a back button and an expert
 * profile block on the left and optional debug, phone-call and share actions on the right,
 * followed by a 1dp divider. Everything shown comes from the parameters. The only state kept is
 * the remembered interaction sources, and each tap goes back to the caller through one of the
 * callback lambdas. Which of the name, position and image URL strings are blank decides the
 * profile block's look: a loaded avatar with name and position, or a placeholder avatar with a
 * "connecting" status line.
 */
package com.zaldator.google.fragment.main.chatbot.components

import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.zIndex
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.zaldator.google.R

/**
 * Every parameter has a default, so it can be called with no arguments. With all defaults, the
 * three right-side actions are hidden, the static avatar is drawn, and the status text is
 * formatted with an empty position.
 */
@Composable
fun QnaToolbar(
    imageUrl: String = "",
    name: String = "",
    position: String = "",
    onBackClick: () -> Unit = {},
    onExpertClick: () -> Unit = {},
    onPhoneCallClick: () -> Unit = {},
    onShareClick: () -> Unit = {},
    onDebugClick: () -> Unit = {},
    showShare: Boolean = false,
    showPhoneCall: Boolean = false,
    showDebug: Boolean = false,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(60.dp)
            .background(colorResource(R.color.white))
    ) {
        // CenterStart is the default alignment for the left Row. The action Row overrides it with
        // align(CenterEnd), so the two groups sit at opposite ends of the same box. The 9dp
        // vertical padding leaves 42dp of height, and the 32dp-tall controls are centred in it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(60.dp)
                .padding(horizontal = 16.dp, vertical = 9.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            // This Row is declared before the left Row, so if a long name makes the two overlap,
            // the left Row is drawn on top of these actions.
            Row(
                modifier = Modifier.align(Alignment.CenterEnd),
            ) {
                // Each action uses its own MutableInteractionSource with indication = null, so
                // taps fire the callback without a ripple or pressed-state effect.
                if (showDebug) {
                    // The source is remembered inside the if. When showDebug turns false it leaves
                    // composition, and a new one is created if the button is shown again.
                    val debugInteractionSource = remember { MutableInteractionSource() }
                    Box(
                        modifier = Modifier
                            .size(40.dp, 32.dp)
                            .clickable(
                                interactionSource = debugInteractionSource,
                                indication = null,
                                onClick = onDebugClick
                            ),
                        contentAlignment = Alignment.CenterEnd
                    ) {
                        // The label is a fixed 16sp text glyph rather than a drawable, so its size
                        // follows sp scaling.
                        Text(
                            "\uD83D\uDC1E",
                            style = TextStyle(fontSize = 16.sp)
                        )
                    }
                }
                if (showPhoneCall) {
                    val callInteractionSource = remember { MutableInteractionSource() }
                    Box(
                        modifier = Modifier.size(40.dp, 32.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // A plain transparent View is embedded over the whole 40x32 box, with
                        // zIndex(1f) so it is placed above the clickable sibling. Its tag is what
                        // view-tree tag lookups would find. No listener is set on it here.
                        AndroidView(
                            factory = { context ->
                                View(context).apply {
                                    // The factory runs once each time the AndroidView enters
                                    // composition, so the tag and background are set only then,
                                    // not on recomposition.
                                    tag = "phoneCallFragmentButton"
                                    setBackgroundColor(android.graphics.Color.TRANSPARENT)
                                }
                            },
                            modifier = Modifier
                                .matchParentSize()
                                .zIndex(1f)
                        )
                        // The same "phoneCallButton" test tag is set on both this box and the
                        // inner Image, so a lookup by that tag can match two nodes.
                        Box(
                            modifier = Modifier
                                .size(40.dp, 32.dp)
                                .testTag("phoneCallButton")
                                .clickable(
                                    interactionSource = callInteractionSource,
                                    indication = null,
                                    onClick = onPhoneCallClick
                                ),
                            contentAlignment = Alignment.CenterEnd
                        ) {
                            // CenterEnd puts the 24dp icon against the right edge of the 40dp-wide
                            // box, so the extra 16dp of touch area lies to its left, toward the
                            // neighbouring action.
                            Image(
                                painter = painterResource(R.drawable.ic_phone_call_sky_blue),
                                contentDescription = "phoneCallButton",
                                modifier = Modifier
                                    .size(24.dp)
                                    .testTag("phoneCallButton")
                            )
                        }
                    }
                }
                // The Row places debug, phone call and share from left to right, so share is
                // always the rightmost action shown. The debug or phone slots can be absent before
                // it.
                if (showShare) {
                    val shareInteractionSource = remember { MutableInteractionSource() }
                    Box(
                        modifier = Modifier
                            .size(40.dp, 32.dp)
                            .testTag("shareButton")
                            .clickable(
                                interactionSource = shareInteractionSource,
                                indication = null,
                                onClick = onShareClick
                            ),
                        contentAlignment = Alignment.CenterEnd
                    ) {
                        Image(
                            painter = painterResource(R.drawable.ic_share_button),
                            contentDescription = "shareButton",
                            modifier = Modifier.size(24.dp)
                        )
                    }
                }
            }
            Row {
                val backInteractionSource = remember { MutableInteractionSource() }
                // The 36x32 back target aligns its 24dp icon at the start, so the extra 12dp of
                // tap area lies to the right of the arrow.
                Box(
                    modifier = Modifier
                        .size(36.dp, 32.dp)
                        .testTag("qnaBackButton")
                        .clickable(
                            interactionSource = backInteractionSource,
                            indication = null,
                            onClick = onBackClick
                        ),
                    contentAlignment = Alignment.CenterStart
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_back_button),
                        contentDescription = "Back",
                        modifier = Modifier.size(24.dp)
                    )
                }
                val expertInteractionSource = remember { MutableInteractionSource() }
                // The avatar and both text lines form a single click target for onExpertClick. The
                // "expertProfileData" description labels the whole group in the semantics tree.
                Row(
                    modifier = Modifier
                        .wrapContentSize()
                        .semantics {
                            contentDescription = "expertProfileData"
                        }
                        .clickable(
                            interactionSource = expertInteractionSource,
                            indication = null,
                            onClick = onExpertClick
                        )
                ) {
                    // The remote image is used only when both the URL and the position are
                    // non-blank, and whitespace-only counts as blank. For example, a valid URL
                    // with position "" still falls to the static avatar below.
                    if (imageUrl.isNotBlank() && position.isNotBlank()) {
                        val context = LocalContext.current
                        // The request is rebuilt on every recomposition from the current context.
                        // Crossfade animates the change from the placeholder to the loaded bitmap.
                        val imgReq = ImageRequest.Builder(context)
                            .data(imageUrl)
                            .crossfade(true)
                            .build()

                        // Crop fills the 32dp square and CircleShape clips it round. The
                        // placeholder is the same ic_avatar drawn in the fallback branch, so the
                        // avatar looks the same while loading.
                        AsyncImage(
                            model = imgReq,
                            contentDescription = "",
                            modifier = Modifier
                                .size(32.dp)
                                .clip(CircleShape)
                                .testTag("expertAvatar"),
                            placeholder = painterResource(R.drawable.ic_avatar),
                            contentScale = ContentScale.Crop
                        )
                    } else {
                        Image(
                            painter = painterResource(R.drawable.ic_avatar),
                            contentDescription = "",
                            modifier = Modifier
                                .size(32.dp)
                                .clip(CircleShape)
                                .testTag("expertAvatar")
                        )
                    }

                    Column(
                        modifier = Modifier
                            .wrapContentSize()
                            .padding(start = 12.dp)
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(
                                text = if (name.isNotBlank()) name else {
                                    // With a blank name, the status string resource is formatted
                                    // with position. For example, name "" and position "Lawyer"
                                    // shows that resource with "Lawyer" substituted, and the arrow
                                    // and position line below are skipped.
                                    stringResource(R.string.qna_header_status_connecting, position)
                                },
                                modifier = Modifier
                                    .padding(end = 8.dp)
                                    .testTag("expertName")
                                    .semantics {
                                        contentDescription = "expertName"
                                    },
                                style = TextStyle(
                                    color = colorResource(R.color.gray90_color),
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight(700),
                                    textAlign = TextAlign.Center,
                                    lineHeight = 20.sp,
                                )
                            )

                            // The right arrow appears only beside a real name, never beside the
                            // connecting status text.
                            if (name.isNotBlank()) {
                                Image(
                                    painter = painterResource(R.drawable.ic_arrow_right_qna),
                                    contentDescription = "expertAvatar",
                                    modifier = Modifier
                                        .size(12.dp)
                                )
                            }
                        }

                        // The position line is shown only with a name. Without one, the position
                        // already appears inside the status string above, so it is not shown
                        // twice.
                        if (name.isNotBlank()) {
                            Text(
                                text = position,
                                modifier = Modifier
                                    .testTag("expertPosition")
                                    .semantics {
                                        contentDescription = "expertPosition"
                                    },
                                style = TextStyle(
                                    color = colorResource(R.color.gray80_color),
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight(400),
                                    textAlign = TextAlign.Center,
                                    lineHeight = 16.sp,
                                )
                            )
                        }
                    }
                }
            }
        }
        // The divider closes the bar with a 1dp gray line under the 60dp content box.
        HorizontalDivider(
            thickness = 1.dp,
            color = colorResource(R.color.gray40_color)
        )
    }
}
