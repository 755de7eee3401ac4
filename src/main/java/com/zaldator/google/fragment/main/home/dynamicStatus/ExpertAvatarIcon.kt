/*
 * Draws a 20 dp avatar for an expert. It shows either the image that Coil loads from imageUrl or,
 * when that cannot be shown, the first letter of the name over a placeholder avatar. The painter's
 * state is read during composition, so a load that fails later recomposes into the letter branch.
 */
package com.zaldator.google.fragment.main.home.dynamicStatus

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.zaldator.google.R

@Composable
fun ExpertAvatarIcon(imageUrl: String?, name: String?) {
    val context = LocalContext.current
    // Only the first character is kept, so "Ab" gives "A"; a null or empty name gives an empty
    // string.
    val initials = name?.firstOrNull()?.toString() ?: ""

    val imagePainter = rememberAsyncImagePainter(
        ImageRequest.Builder(context)
            .data(imageUrl)
            .crossfade(true)
            .error(R.drawable.ic_avatar)
            .build()
    )

    val painterState = imagePainter.state

    // && binds before ||, so the loaded image is used when a URL exists and the load has not
    // failed, and also whenever there is no letter; for example, a null URL with name "V" takes
    // the letter branch.
    if (!imageUrl.isNullOrEmpty() && painterState !is AsyncImagePainter.State.Error || initials.isEmpty()) {
        Image(
            painter = imagePainter,
            contentDescription = "statusIcon",
            modifier = Modifier.size(20.dp)
        )
    } else {
        Box(modifier = Modifier.size(20.dp), contentAlignment = Alignment.TopStart) {
            Image(
                painter = painterResource(id = R.drawable.ic_empty_avatar),
                contentDescription = "statusIcon",
                modifier = Modifier.size(20.dp)
            )
            // zIndex keeps the letter drawn above the placeholder image in the same box.
            Text(
                text = initials,
                modifier = Modifier
                    .align(Alignment.Center)
                    .zIndex(1f),
                style = TextStyle(
                    color = colorResource(R.color.sky_blue_50),
                    fontSize = 8.sp,
                    lineHeight = 10.sp
                )
            )
        }
    }
}

/**
 * The four previews exercise both branches: three with null URLs and varying names, and one with a
 * remote URL.
 */
@Preview(showBackground = true, name = "1.Default null empty")
@Composable
fun Preview_ExpertAvatarIcon_Default() {
    ExpertAvatarIcon(imageUrl = null, name = "")
}

@Preview(showBackground = true, name = "2.Empty null")
@Composable
fun Preview_ExpertAvatarIcon_Null() {
    ExpertAvatarIcon(imageUrl = null, name = null)
}

@Preview(showBackground = true, name = "3.Initial")
@Composable
fun Preview_ExpertAvatarIcon_Initials() {
    ExpertAvatarIcon(
        imageUrl = null,
        name = "V"
    )
}

@Preview(showBackground = true, name = "4.ImageUrl")
@Composable
fun Preview_ExpertAvatarIcon_ImageUrl() {
    ExpertAvatarIcon(
        imageUrl = "https://cdn.example/img/opt/shirt.png",
        name = ""
    )
}
