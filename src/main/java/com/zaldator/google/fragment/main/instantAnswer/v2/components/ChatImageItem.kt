package com.zaldator.google.fragment.main.instantAnswer.v2.components

import androidx.compose.runtime.Composable

import com.zaldator.google.db.cbImages.ImageModel
import com.zaldator.google.fragment.main.chatbot.components.ImageViewWithCloseButton

/**
 * One picked image in the instant-answer image strip. Images without a bitmap draw nothing; the
 * screen gets no removal callback, so the close button does nothing.
 */
@Composable
fun ChatImageItem(image: ImageModel) {
    image.bitmap?.let { ImageViewWithCloseButton(it) }
}
