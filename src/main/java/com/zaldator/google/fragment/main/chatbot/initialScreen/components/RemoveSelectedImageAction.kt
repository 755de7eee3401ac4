/*
 * Callable object that removes one image from a shared selection list.
 */
package com.zaldator.google.fragment.main.chatbot.initialScreen.components

import com.zaldator.google.db.cbImages.ImageModel

class RemoveSelectedImageAction(
    private val selectedImageList: MutableList<ImageModel>,
    private val image: ImageModel
) : () -> Unit {
    override fun invoke() {
        // Drops only the first element equal to image, and does nothing if the image is absent.
        selectedImageList.remove(image)
    }
}
