/*
 * Renders a customer's message attachments as a right-aligned column. Already-sent image URLs
 * appear as 120dp thumbnails, other URLs appear as file rows, and locally picked images that are
 * still uploading come last, each with a dimming spinner or, after a failure, a red "Not
 * delivered" label and a warning icon. Thumbnails load through Coil's AsyncImage inside
 * AttachmentImage, which reports the loaded drawable back into per-item state that the click
 * callback receives. Tapping a failed upload stores that model and opens RetryImageBottomSheet,
 * whose retry and delete actions close the sheet and hand the stored model to the caller.
 */
package com.zaldator.google.fragment.qna.composeComponent

import android.graphics.drawable.Drawable
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import com.zaldator.google.R
import com.zaldator.google.fragment.main.chatbot.util.ShimmerPlaceholder
import com.zaldator.google.fragment.qna.qnaUtils.QnaImagesModel
import com.zaldator.google.model.question.Attachment
import com.zaldator.google.util.BitmapUtil
import com.zaldator.google.util.network.getFileNameFromUrl
import com.zaldator.google.util.network.isImageUrl

/**
 * Sent attachments come from attachedImages and pending uploads from uploadedImages. A null or
 * empty uploadedImages draws no upload rows, and the retry and delete callbacks default to doing
 * nothing.
 */
@Composable
fun CustomerAttachments(
    attachedImages: List<Attachment>,
    uploadedImages: List<QnaImagesModel>? = emptyList(),
    onImageClick: (
        imageUrl: String,
        imageLoaded: MutableState<Boolean>,
        view: View,
        drawable: MutableState<Drawable?>
    ) -> Unit,
    onFileClick: (String) -> Unit,
    onRetryClick: (QnaImagesModel?) -> Unit = {},
    onDeleteClick: (QnaImagesModel?) -> Unit = {},
) {
    // The host View is passed to onImageClick alongside the URL and load state, so the click
    // handler can work with the on-screen view.
    val view = LocalView.current
    val context = LocalContext.current
    // This flag and the selected model below are shared by both tappable areas of a failed upload
    // and by the bottom sheet. They are remembered so the open sheet and its target survive
    // recomposition.
    val mutableShowBottomSheetRetry = remember { mutableStateOf(false) }
    val mutableSelectedRetryUri = remember { mutableStateOf<QnaImagesModel?>(null) }
    Column(
        modifier = Modifier
            .background(Color.Transparent),
        horizontalAlignment = Alignment.End
    ) {
        // order: existing attachments first, then images still being uploaded
        attachedImages.forEach {
            // Only URLs that isImageUrl accepts get a thumbnail; every other URL is treated as a
            // file.
            val isAttachmentUrl = it.url.isImageUrl()
            if (isAttachmentUrl) {
                // These states are created per image and handed to onImageClick by reference. If
                // the user taps before the image finishes loading, the handler gets imageLoaded
                // false and drawable null, and it can observe the values that are filled in later.
                val imageLoaded = remember { mutableStateOf(false) }
                val drawable = remember { mutableStateOf<Drawable?>(null) }
                AttachmentImage(
                    modifier = Modifier
                        .padding(top = 4.dp)
                        .width(120.dp)
                        .height(120.dp)
                        .clickable {
                            onImageClick(it.url, imageLoaded, view, drawable)
                        },
                    imageUrl = it.url,
                ) { isLoaded, drawableItem ->
                    imageLoaded.value = isLoaded
                    drawable.value = drawableItem
                }
            } else {
                // file model
                val fileName = it.url.getFileNameFromUrl()
                // A non-image URL whose derived file name is empty is skipped entirely rather than
                // shown as a blank file row.
                if (fileName.isNotEmpty()) {
                    FileAttachmentView(
                        fileUrl = it.url,
                        isUser = true,
                        onFileClick = onFileClick
                    )
                }
            }
        }
        if (uploadedImages != null) {
            // Each upload is shown from its local uri, decoded into a bitmap through the content
            // resolver, because no remote URL exists yet.
            uploadedImages.forEach { model ->
                val bitmap = BitmapUtil.decodeUri(context, model.uri, context.contentResolver)
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(
                        modifier = Modifier.wrapContentWidth(),
                        horizontalAlignment = Alignment.End
                    ) {
                        // The failure label sits above the thumbnail and appears only when the
                        // upload is flagged as failed.
                        if (model.uploadError) {
                            Text(
                                text = "Not delivered",
                                modifier = Modifier
                                    .wrapContentWidth()
                                    .padding(top = 4.dp),
                                color = colorResource(R.color.red_button_background),
                                fontSize = 12.sp,
                                textAlign = TextAlign.End
                            )
                        }
                        // The border colour tracks upload state: red for a failed upload, sky blue
                        // otherwise.
                        Box(
                            modifier = Modifier
                                .padding(top = 4.dp)
                                .border(
                                    BorderStroke(
                                        0.dp, if (model.uploadError) {
                                            colorResource(id = R.color.red_button_background)
                                        } else {
                                            colorResource(id = R.color.sky_blue_10)
                                        }
                                    ), RoundedCornerShape(12.dp)
                                )
                                .size(120.dp)
                                .clip(shape = RoundedCornerShape(12.dp))
                                .background(Color.Transparent)
                                .clickable {
                                    // Taps on an upload that has not failed are ignored. A failed
                                    // one records itself as the retry target before the sheet
                                    // opens.
                                    if (model.uploadError) {
                                        mutableShowBottomSheetRetry.value = true
                                        mutableSelectedRetryUri.value = model
                                    }
                                },
                            contentAlignment = Alignment.TopStart
                        ) {
                            // The decoded bitmap is the image model here, cropped to fill the
                            // 120dp rounded box.
                            AsyncImage(
                                model = bitmap,
                                contentDescription = "tempImg",
                                modifier = Modifier.fillMaxSize(),
                                contentScale = ContentScale.Crop
                            )
                            // Add a loading overlay
                            if (!model.uploadError) {
                                Box(
                                    modifier = Modifier
                                        .fillMaxSize()
                                        .background(Color.Black.copy(alpha = 0.3f)),
                                    contentAlignment = Alignment.Center
                                ) {
                                    CircularProgressIndicator(
                                        color = colorResource(id = R.color.sky_blue_40)
                                    )
                                }
                            }
                        }
                        // The warning icon to the right of a failed thumbnail opens the same retry
                        // sheet as tapping the thumbnail itself.
                        if (model.uploadError) {
                            Box(
                                modifier = Modifier
                                    .wrapContentWidth()
                                    .padding(
                                        start = 8.dp,
                                        top = 4.dp,
                                        end = 1.dp,
                                        bottom = 0.dp
                                    )
                                    .clickable {
                                        mutableShowBottomSheetRetry.value = true
                                        mutableSelectedRetryUri.value = model
                                    },
                                contentAlignment = Alignment.TopStart
                            ) {
                                Image(
                                    modifier = Modifier
                                        .align(Alignment.Center)
                                        .size(16.dp),
                                    painter = painterResource(R.drawable.warning),
                                    contentDescription = "warning",
                                )
                            }
                        }
                    }
                }
            }
        }
    }
    // The sheet sits outside the column and reads its visibility from the shared MutableState.
    // Retry and delete first hide the sheet, then pass the model stored when it was opened.
    RetryImageBottomSheet(
        onRetryClicked = {
            mutableShowBottomSheetRetry.value = false
            onRetryClick(mutableSelectedRetryUri.value)
        },
        onDeleteClicked = {
            mutableShowBottomSheetRetry.value = false
            onDeleteClick(mutableSelectedRetryUri.value)
        },
        showSheet = mutableShowBottomSheetRetry,
        onDismiss = {
            mutableShowBottomSheetRetry.value = false
        }
    )
}

/**
 * Shows a 120dp rounded thumbnail with a shimmer placeholder until the image loads. On success it
 * reports true together with the loaded drawable through onLoaded, which defaults to a no-op.
 */
@Composable
fun AttachmentImage(
    modifier: Modifier = Modifier,
    imageUrl: String,
    onLoaded: (Boolean, Drawable) -> Unit = { _, _ -> }
) {
    // The loading flag starts false, which keeps the shimmer visible. It is set true once a load
    // succeeds.
    var loading by remember { mutableStateOf(false) }
    Box(
        modifier = modifier
            .border(BorderStroke(0.dp, colorResource(id = R.color.sky_blue_10)), RoundedCornerShape(12.dp))
            .size(120.dp)
            .clip(shape = RoundedCornerShape(12.dp))
            .background(Color.Transparent),
        contentAlignment = Alignment.TopStart
    ) {
        // Inside the Box the shimmer is drawn first and the image is stacked over it. After the
        // flag flips, the shimmer is removed.
        if (!loading) ShimmerPlaceholder(
            modifier = Modifier
                .fillMaxSize()
                .border(
                    BorderStroke(0.dp, colorResource(id = R.color.sky_blue_10)),
                    RoundedCornerShape(12.dp)
                ),

            )
        // The onState callback runs on every painter state change, but only Success is handled. A
        // failed load leaves the shimmer in place and never calls onLoaded.
        AsyncImage(
            model = imageUrl,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            onState = { state ->
                if (state is AsyncImagePainter.State.Success) {
                    loading = true
                    onLoaded(true, state.result.drawable)
                }
            },
            contentScale = ContentScale.Crop
        )
    }
}

@Preview
@Composable
fun AttachmentImagePreView() {
    // The preview passes an empty URL inside a 120dp frame.
    AttachmentImage(modifier = Modifier.width(120.dp).height(120.dp), "")
}

@Preview
@Composable
fun AttachmentFilePreView() {
    // The preview shows the file row with an empty URL in the user's style.
    FileAttachmentView("", true)
}
