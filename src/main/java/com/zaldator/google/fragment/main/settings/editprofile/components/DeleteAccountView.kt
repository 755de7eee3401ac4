/*
 * Draws the account-deletion section of profile editing as a full-width white block: a title and a
 * description, then a tappable row holding the button label, then a thin divider. Its only
 * behaviour is passing a tap on that row to the caller's onClick. Test tags and a fixed content
 * description let UI tests find the description and the button.
 */
package com.zaldator.google.fragment.main.settings.editprofile.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaldator.google.R

/**
 * The default onClick does nothing, so the view can be shown without a handler and taps then have
 * no effect.
 */
@Composable
fun DeleteAccountView(
    onClick: () -> Unit = {},
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(id = R.color.white))
    ) {
        // This column has no bottom padding; the gap below the description comes from the top
        // padding on the button's Text.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 16.dp, top = 12.dp, end = 16.dp
                )
        ) {
            Text(
                text = stringResource(id = R.string.settings_edit_profile_delete_account_title),
                style = TextStyle(
                    color = colorResource(id = R.color.gray60_color),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W400,
                    lineHeight = 20.sp,
                )
            )
            Text(
                text = stringResource(id = R.string.settings_edit_profile_delete_account_descr),
                modifier = Modifier
                    .padding(top = 8.dp)
                    .testTag("deleteAccountDescr"),
                style = TextStyle(
                    color = colorResource(id = R.color.gray90_color),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.W400,
                    lineHeight = 16.sp,
                )
            )
        }

        // The interaction source is remembered so the same instance is kept across recompositions;
        // with indication set to null, the row shows no ripple or press highlight.
        val source = remember { MutableInteractionSource() }
        Row(
            modifier = Modifier
                .testTag("deleteButton")
                .semantics(mergeDescendants = false) {
                    // This is a fixed literal rather than a string resource, so it is the same in
                    // every locale and gives tests a stable value to match on.
                    contentDescription = "deleteButtonDescr"
                }
                .fillMaxWidth()
                .height(45.dp)
                .clickable(
                    interactionSource = source,
                    indication = null,
                    onClick = { onClick() }
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The vertical padding of 12 + 12 dp around a 20 sp line height gives 44 dp at the
            // default font scale, which fits inside the row's 45 dp height.
            Text(
                text = stringResource(id = R.string.settings_edit_profile_delete_account_button),
                modifier = Modifier
                    .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 12.dp),
                style = TextStyle(
                    color = colorResource(id = R.color.gray90_color),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W400,
                    lineHeight = 20.sp,
                )
            )
        }

        // A 0.5 dp gray hairline under the button row closes off the section.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(0.5.dp)
                .background(colorResource(id = R.color.gray40_color))
        )
    }
}
