/*
 * Renders one image of a lazy list by index, showing its bitmap with a close button that removes
 * that image from the shared selection list.
 */
package com.zaldator.google.fragment.main.instantAnswer.v2.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.zaldator.google.db.cbImages.ImageModel
import com.zaldator.google.fragment.main.chatbot.components.ImageViewWithCloseButton

class ImageItem(
    private val items: List<ImageModel>,
    private val selectedImageList: MutableList<ImageModel>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope, index: Int) {
        val item = items[index];
        // An entry with a null bitmap renders nothing.
        item.bitmap?.let {
            ImageViewWithCloseButton(it) {
                selectedImageList.remove(item)
            }
        }
    }
}
