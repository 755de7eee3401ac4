/*
 * Builds the send-feedback category screen as a white, full-screen column placed inside the system
 * bars. At the top is a 50dp header with a centered title and an optional back control. Below it
 * are five feedback category rows. All five rows get the same onCategorySelected callback, so the
 * caller has to tell categories apart from whatever String SettingsItem passes it.
 */
package com.zaldator.google.fragment.main.settings.feedback.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zaldator.google.R
import com.zaldator.google.util.uiUtil.SettingsItem

/**
 * Every parameter has a default (no-op callbacks, back button shown), so the screen can be
 * composed with no wiring.
 */
@Composable
fun FeedbackCategoriesScreen(
    onCategorySelected: (String) -> Unit = {},
    onBackClick: () -> Unit = {},
    showBackButton: Boolean = true
) {
    // The background is applied before windowInsetsPadding, so white also fills the area behind
    // the system bars while the content stays inset. Setting indication to null means those
    // background taps show no ripple.
    Column(
        modifier = Modifier.fillMaxSize().fillMaxHeight().background(colorResource(R.color.white))
            .windowInsetsPadding(WindowInsets.systemBars)
            // Swallows taps on the screen background
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {}
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The title is aligned to the center of this Box rather than placed in a row after the
        // back control, so it stays centered whether or not the back button is shown.
        Box(
            Modifier.fillMaxWidth().height(50.dp).background(colorResource(R.color.white)),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                modifier = Modifier.align(Alignment.Center),
                text = stringResource(R.string.settings_send_feedback_title),
                style = TextStyle(
                    color = colorResource(R.color.gray90_color),
                    fontSize = 17.sp,
                    fontWeight = FontWeight(700),
                    textAlign = TextAlign.Center,
                    lineHeight = 24.sp
                )
            )
            // When this is false, the back Box is not composed at all.
            if (showBackButton) {
                // size comes before padding, so the 16dp start padding is taken from the 40dp
                // width. That leaves a 24x50dp area, enough for the 18x24dp icon, while the whole
                // 40x50dp box stays tappable.
                Box(
                    modifier = Modifier.align(Alignment.CenterStart).size(40.dp, 50.dp).padding(start = 16.dp).clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = onBackClick
                        ),
                ) {
                    Image(
                        modifier = Modifier.align(Alignment.CenterStart).size(18.dp, 24.dp),
                        painter = painterResource(R.drawable.ic_back_gray),
                        contentDescription = "Back",
                    )
                }
            }
        }

        // The rows appear in the order they are written here.
        SettingsItem(
            R.string.settings_send_feedback_account_group,
            onClick = onCategorySelected
        )
        SettingsItem(
            R.string.settings_send_feedback_report_bug_group,
            onClick = onCategorySelected
        )
        SettingsItem(
            R.string.settings_send_feedback_suggest_feature_group,
            onClick = onCategorySelected
        )
        SettingsItem(
            R.string.settings_send_feedback_problem_with_expert_group,
            onClick = onCategorySelected
        )
        // This last row takes the same callback as the other four.
        SettingsItem(
            R.string.settings_send_feedback_something_else_group,
            onClick = onCategorySelected
        )
    }
}
