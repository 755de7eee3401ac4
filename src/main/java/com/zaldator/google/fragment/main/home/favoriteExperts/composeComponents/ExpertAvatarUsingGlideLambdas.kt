package com.zaldator.google.fragment.main.home.favoriteExperts.composeComponents

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.zaldator.google.R
import com.zaldator.google.fragment.favoriteExpert.composeComponents.shimmerEffect
import com.skydoves.landscapist.glide.GlideImageState

// Shimmering, faded blank avatar shown while the expert image loads
internal val expertAvatarLoadingContent: @Composable BoxScope.(GlideImageState.Loading) -> Unit =
    {
        Box(modifier = Modifier.fillMaxSize().shimmerEffect(CircleShape))

        Image(
            painter = painterResource(R.drawable.expert_avatar_blank),
            contentDescription = "Loading",
            modifier =
                Modifier
                    .fillMaxSize()
                    .clip(CircleShape)
                    .alpha(0.4f),
            contentScale = ContentScale.Crop,
        )
    }

// Blank avatar shown when the expert image fails to load
internal val expertAvatarFailureContent: @Composable BoxScope.(GlideImageState.Failure) -> Unit =
    {
        Image(
            painter = painterResource(R.drawable.expert_avatar_blank),
            contentDescription = "Loading failed",
            modifier = Modifier.fillMaxSize().clip(CircleShape),
            contentScale = ContentScale.Crop,
        )
    }
