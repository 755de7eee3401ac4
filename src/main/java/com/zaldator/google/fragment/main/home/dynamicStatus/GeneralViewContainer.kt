/*
 * Draws a dismissible white promotional card: a header with a close icon and a group image
 * (optionally with a remote user avatar), a bold title, a subtitle and a red action button. All
 * content comes from parameters, and each has a default, so callers can override only what
 * differs. Only the clicks, passed back through onClose and onButtonClick, let callers react; the
 * card keeps no state of its own.
 */
package com.zaldator.google.fragment.main.home.dynamicStatus

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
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
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.zaldator.google.R
import com.zaldator.google.util.uiUtil.ButtonRed

/**
 * The title and subtitle defaults are read through stringResource when the function runs. The
 * caller's modifier is not applied to the outer card; it goes only to the group image.
 */
@Composable
fun GeneralViewContainer(
    title: String = stringResource(R.string.you_deserve_a_5_star_answer),
    subtitle: String = stringResource(R.string.txt_different_perpective),
    @StringRes buttonText: Int = R.string.second_opinion_btn,
    @DrawableRes avatarRes: Int = R.drawable.avatar_groups_pas,
    showAvatar: Boolean = false,
    avatarUrl: String = "", // ⭐ avatar khác
    onButtonClick: () -> Unit= {},
    modifier: Modifier = Modifier,
    onClose: () -> Unit = {}
) {
    // The padding comes before the border, so it acts as an outer margin. The border is then drawn
    // over the white rounded background.
    Column (
        modifier = Modifier
            .padding(start = 16.dp, top = 16.dp, end = 16.dp)
            .border(1.dp, colorResource(R.color.gray20_color), RoundedCornerShape(12.dp))
            .background(Color.White, RoundedCornerShape(12.dp)),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ){
        // The close row and the avatar box are stacked in the same Box, so the avatar sits
        // centered at the top while the close icon sits at the end of the same strip.
        Box(
            modifier = Modifier.fillMaxWidth()
        ) {
            // 🔹 Close icon in the top-right corner
            Row (
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ){
                // The weighted spacer takes all leftover width, which pushes the close icon to the
                // far end of the row.
                Spacer(modifier = Modifier.weight(1f))
                Icon(
                    painter = painterResource(id = R.drawable.close_padding),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(top = 16.dp, end = 16.dp)
                        .align(Alignment.Top)
                        .clickable { onClose() }
                )
            }
            // The box is 130dp wide. With showAvatar it takes 20dp of start padding, leaving a
            // 110dp inner area for the images.
            Box(
                modifier = Modifier
                    .width(130.dp)
                    .padding(start = if (showAvatar) 20.dp else 0.dp, top= 16.dp, bottom = 16.dp)
                    .align(Alignment.TopCenter),
                contentAlignment = Alignment.Center
            ) {

                Image(
                    painter = painterResource(avatarRes),
                    contentDescription = "",
                    modifier = modifier
                        .height(32.dp)
                        .align(Alignment.Center)
                )
                // The remote avatar takes 32dp plus 48dp of end padding, so 80dp in all. Centered
                // in the 110dp area, its circle spans 15 to 47dp from the inner left edge, while
                // the group image is centered at 55dp. This places the avatar to the left of, or
                // overlapping, the group image.
                if (showAvatar) {
                    val context = LocalContext.current
                    val request = ImageRequest.Builder(context)
                        .data(avatarUrl)
                        .crossfade(true)
                        .build()
                    // The local avatar drawable is shown as the placeholder while the remote image
                    // loads.
                    val painter = painterResource(R.drawable.ic_avatar)
                    AsyncImage(
                        model = request,
                        contentDescription = "",
                        modifier = Modifier
                            .padding(end = 48.dp)
                            .size(32.dp)
                            .clip(CircleShape),
                        placeholder = painter,
                        contentScale = ContentScale.Crop
                    )
                }
            }
        }

        // The title has no horizontal padding of its own, while the subtitle below it is inset by
        // 16dp on each side.
        Text(
            text = title,
            style = TextStyle(
                color = colorResource(R.color.gray90_color),
                fontSize = 16.sp,
                fontWeight = FontWeight(700),
                textAlign = TextAlign.Center,
                lineHeight = 24.sp
            )
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = subtitle,
            modifier = Modifier.padding(start = 16.dp, end = 16.dp),
            style = TextStyle(
                color = colorResource(R.color.gray70_color),
                fontSize = 14.sp,
                fontWeight = FontWeight(400),
                textAlign = TextAlign.Center,
                lineHeight = 20.sp
            )
        )
        // This spacer and the button box's 16dp top padding together leave 32dp between the
        // subtitle and the button.
        Spacer(modifier = Modifier.height(16.dp))
        Box(modifier = Modifier.padding(top = 16.dp, bottom = 16.dp) ,contentAlignment = Alignment.TopStart){
            ButtonRed(textRes = buttonText, onClick = { onButtonClick() })
        }
    }
}
