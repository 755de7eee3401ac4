/*
 * Draws the image at a given index of items as a lazy-list row, with a close button whose action
 * is built from selectedImageList and that image.
 */
package com.zaldator.google.fragment.main.chatbot.initialScreen.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.zaldator.google.db.cbImages.ImageModel
import com.zaldator.google.fragment.main.chatbot.components.ImageViewWithCloseButton

class ImageItemContent(
    private val items: List<ImageModel>,
    private val selectedImageList: MutableList<ImageModel>

) {


    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {

        val imageModel = items[index]
        // Items with a null bitmap draw nothing.
        imageModel.bitmap?.let { bitmapPhoto ->
            ImageViewWithCloseButton(bitmapPhoto, remember(selectedImageList, imageModel) {
                RemoveSelectedImageAction(selectedImageList, imageModel)
            })
        }

    }
}
