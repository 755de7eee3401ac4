/*
 * Draws an expert's avatar, loaded by Glide through the Landscapist wrapper, as a 48dp cropped
 * circle with a small favorite label over its bottom-right corner. The blank avatar drawable
 * stands in during preview, while loading and on failure, so the slot is never left empty.
 */
package com.zaldator.google.fragment.main.home.favoriteExperts.composeComponents

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zaldator.google.R
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage

@Composable
fun ExpertAvatarUsingGlide(url: String) {
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // imageModel takes a lambda, so Landscapist reads the URL when it asks for the model;
        // previewPlaceholder is what the IDE preview draws instead of a network load.
        GlideImage(
            imageModel = { url },
            imageOptions = ImageOptions(alignment = Alignment.Center, contentScale = ContentScale.Crop),
            modifier = Modifier
                .size(48.dp)
                .clip(CircleShape),
            previewPlaceholder = R.drawable.expert_avatar_blank,
            // Blank avatar while the image is loading or when it fails to load
            loading = {
                Image(
                    painter = painterResource(R.drawable.expert_avatar_blank),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            },
            failure = {
                Image(
                    painter = painterResource(R.drawable.expert_avatar_blank),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            }
        )
        // The Box has no size of its own and wraps the 48dp image, so aligning the 16dp label to
        // BottomEnd places it over the avatar's bottom-right corner; being declared second, it
        // draws on top.
        Image(
            painter = painterResource(R.drawable.ic_favorite_avatar_label),
            contentDescription = "Favorite expert",
            modifier = Modifier
                .size(16.dp)
                .align(Alignment.BottomEnd)
        )
    }
}
