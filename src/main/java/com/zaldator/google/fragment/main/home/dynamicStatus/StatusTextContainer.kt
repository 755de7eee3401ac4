/*
 * Draws a Jetpack Compose status row: a 20dp leading image chosen by flags, a 5dp gap, then 12sp
 * gray text that can be bold. StatusTextContainer picks the leading visual by priority and hands
 * off to ExpertAvatarIcon or AnimatedImagesCarousel. The carousel keeps its own remembered state.
 * It shows a default avatar for four seconds, then cycles five drawables every two seconds, and
 * switches to the match icon once showFinalIcon turns true, fading between images.
 */
package com.zaldator.google.fragment.main.home.dynamicStatus

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaldator.google.R
import kotlinx.coroutines.delay

@Composable
fun StatusTextContainer(
    text: String = "Matching you with a Veterinarian",
    iconRes: Int = R.drawable.ic_avatar,
    showCarousel: Boolean = false,
    showFinalIcon: Boolean = false,
    bold: Boolean = false,
    showExpertAvatar: Boolean = false,
    expertImageUrl: String? = null,
    expertName: String? = null
) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Branch order sets the priority: showExpertAvatar beats showCarousel, which beats
        // showFinalIcon. For example, showCarousel and showFinalIcon both true gives the carousel,
        // which gets the flag and shows the match icon itself.
        when {
            showExpertAvatar -> {
                ExpertAvatarIcon(expertImageUrl, expertName)
            }
            showCarousel -> {
                AnimatedImagesCarousel(showFinalIcon)
            }
            showFinalIcon -> {
                Image(
                    painter = painterResource(id = R.drawable.ic_match),
                    contentDescription = "statusIcon",
                    modifier = Modifier.size(20.dp)
                )
            }
            else -> {
                Image(
                    painter = painterResource(id = iconRes),
                    contentDescription = "statusIcon",
                    modifier = Modifier.size(20.dp)
                )
            }
        }
        Spacer(modifier = Modifier.width(5.dp))
        Text(
            text = text,
            style = TextStyle(
                color = colorResource(R.color.gray90_color),
                fontSize = 12.sp,
                fontWeight = if (bold) FontWeight.Bold else FontWeight(400),
                lineHeight = 20.sp
            )
        )
    }
}

@Composable
fun AnimatedImagesCarousel(showFinalIcon: Boolean = false) {
    val imageList = listOf(
        R.drawable.anim_av_one,
        R.drawable.anim_av_two,
        R.drawable.anim_av_three,
        R.drawable.anim_av_four,
        R.drawable.anim_av_five
    )

    // Minus one marks that no avatar is chosen yet. It is never used as an index, because the when
    // below checks showDefault first and currentIndex becomes 0 in the same step that clears
    // showDefault.
    var currentIndex by remember { mutableIntStateOf(-1) }
    var showDefault by remember { mutableStateOf(true) }
    var showFinal by remember { mutableStateOf(false) }

    // When we receive the final event, show the final icon
    LaunchedEffect(showFinalIcon) {
        if (showFinalIcon) {
            showFinal = true
        }
    }

    LaunchedEffect(Unit) {
        // Show default avatar for 4 seconds
        delay(4000)
        showDefault = false
        currentIndex = 0

        // Cycle through the avatars every 2 seconds until the final icon is shown
        while (!showFinal) {
            delay(2000)
            if (showFinalIcon) {
                showFinal = true
                break
            }
            // Wraps around the five avatars: index 4 gives (4 + 1) % 5 = 0.
            currentIndex = (currentIndex + 1) % imageList.size
        }
    }

    // showDefault is checked before showFinal, so the match icon cannot replace the default avatar
    // within the first four seconds.
    val imageRes = when {
        showDefault -> R.drawable.ic_avatar
        showFinal -> R.drawable.ic_match
        else -> imageList[currentIndex]
    }

    // Keyed on the drawable id, so each change fades the new image in over 1500 ms while the old
    // one fades out over 500 ms.
    AnimatedContent(
        targetState = imageRes,
        transitionSpec = {
            fadeIn(animationSpec = tween(1500)) togetherWith fadeOut(animationSpec = tween(500))
        },
        label = ""
    ) { targetImageRes ->
        Image(
            painter = painterResource(id = targetImageRes),
            contentDescription = "statusIcon",
            modifier = Modifier.size(20.dp)
        )
    }
}
