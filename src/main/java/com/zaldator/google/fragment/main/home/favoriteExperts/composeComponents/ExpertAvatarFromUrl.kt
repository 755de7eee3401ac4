/*
 * Shows an expert's avatar as a 48dp circle, loading the image from a URL with Coil and choosing
 * what to draw from the painter's load state. The painter is remembered across recompositions.
 * Reading its state during composition makes the when block run again as the request moves from
 * Empty through Loading to Success or Error. Every state other than Success shows the bundled
 * empty-avatar drawable.
 */
package com.zaldator.google.fragment.main.home.favoriteExperts.composeComponents

import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.Size
import com.zaldator.google.R
import com.zaldator.google.fragment.favoriteExpert.composeComponents.shimmerEffect

@Composable
fun ExpertAvatarFromUrlView(avatarUrl: String) {
    val context = LocalContext.current
    // The request decodes at the source's full pixel size (Size.ORIGINAL) rather than at the 48dp
    // box, keeps results in Coil's disk cache and crossfades into place when it finishes; Crop
    // tells the painter how the image will be scaled.
    val painter = rememberAsyncImagePainter(
        model = ImageRequest.Builder(context)
            .data(avatarUrl)
            .crossfade(true)
            .size(Size.ORIGINAL)
            .diskCachePolicy(CachePolicy.ENABLED)
            .build(),
        contentScale = ContentScale.Crop
    )
    val state = painter.state
    // Padding comes before width and height, so the 48dp circle sits inside a 16/12/12/12dp margin
    // and the clip covers only the image area, not the padding.
    Box(
        modifier = Modifier
            .padding(start = 16.dp, top = 12.dp, end = 12.dp, bottom = 12.dp)
            .width(48.dp)
            .height(48.dp)
            .clip(CircleShape),
        contentAlignment = Alignment.Center
    ) {
        when (state) {
            is AsyncImagePainter.State.Loading -> {
                // Children of a Box stack in order, so the shimmer is drawn first and the
                // placeholder at 40% opacity lies over it, letting the shimmer show through.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .shimmerEffect(shape = CircleShape)
                )
                Image(
                    painter = painterResource(id = R.drawable.ic_experts_empty_avatar),
                    contentDescription = "expert_image_loading",
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(CircleShape)
                        .alpha(0.4f),
                    contentScale = ContentScale.Crop
                )
            }

            is AsyncImagePainter.State.Success -> {
                Image(
                    painter = painter,
                    contentDescription = "expert_image",
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(CircleShape),
                    contentScale = ContentScale.Crop
                )
            }

            is AsyncImagePainter.State.Error -> {
                // Keyed on Unit, the log runs once each time the Error branch enters composition
                // rather than on every recomposition while it stays there.
                LaunchedEffect(Unit) {
                    Log.e(
                        "PhotoUrl",
                        "AsyncImage error: ${(state as AsyncImagePainter.State.Error).result.throwable.message}"
                    )
                }
                Image(
                    painter = painterResource(id = R.drawable.ic_experts_empty_avatar),
                    contentDescription = "expert_image_error",
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(CircleShape),
                    contentScale = ContentScale.Crop
                )
            }

            is AsyncImagePainter.State.Empty -> {
                // Empty is the state before the request has started, so the same placeholder shows
                // here but without the shimmer or fading used while loading.
                Image(
                    painter = painterResource(id = R.drawable.ic_experts_empty_avatar),
                    contentDescription = "expert_image_empty",
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(CircleShape),
                    contentScale = ContentScale.Crop
                )
            }
        }
    }
}
