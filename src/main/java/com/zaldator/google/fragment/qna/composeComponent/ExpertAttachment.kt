/*
 * Shows a vertical list of expert attachments, choosing a view for each by its URL. Image URLs
 * become 120dp clickable tiles drawn by AttachmentImage, and other URLs become FileAttachmentView
 * rows. Each image tile keeps its own remembered ready flag and drawable. The load callback fills
 * them, and the click handler receives them with the host View, so it can read whether loading has
 * finished and use the loaded drawable.
 */
package com.zaldator.google.fragment.qna.composeComponent

import android.graphics.drawable.Drawable
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import com.zaldator.google.model.question.Attachment
import com.zaldator.google.util.network.getFileNameFromUrl
import com.zaldator.google.util.network.isImageUrl

@Composable
fun ExpertAttachments(
    attachedImages: List<Attachment>,
    onImageClick: (imageUrl: String, isImageReady: MutableState<Boolean>, view: View, imageDrawable: MutableState<Drawable?>) -> Unit,
    onFileClick: (String) -> Unit
) {

    val view = LocalView.current

    Column(
        modifier = Modifier
            .background(Color.Transparent)
    ) {
        attachedImages.forEach { attachment ->
            if (attachment.url.isImageUrl()) {
                // Each pass of the loop remembers its own pair of states, so the states of one
                // image tile never touch another's.
                val isImageReady = remember { mutableStateOf(false) }
                val imageDrawable = remember { mutableStateOf<Drawable?>(null) }

                val cardModifier = Modifier
                    .padding(top = 4.dp)
                    .width(120.dp)
                    .height(120.dp)
                    .clickable(onClick = remember(onImageClick, attachment, view) {
                        {
                            onImageClick(
                                attachment.url,
                                isImageReady,
                                view,
                                imageDrawable
                            )
                        }
                    })

                // No keys are needed because the lambda only captures state holders that stay the
                // same across recompositions.
                val onLoadedLambda = remember {
                    { isLoaded: Boolean, drawable: Drawable ->
                        isImageReady.value = isLoaded
                        imageDrawable.value = drawable
                    }
                }

                AttachmentImage(
                    modifier = cardModifier,
                    attachment.url,
                    onLoadedLambda
                )
            } else {
                // A non-image URL whose file name comes out empty is skipped and draws nothing.
                if (attachment.url.getFileNameFromUrl().isNotEmpty())
                    FileAttachmentView(
                        attachment.url,
                        false,
                        onFileClick = onFileClick
                    )
            }

        }
    }
}
