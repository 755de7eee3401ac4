/*
 * Turns each image upload state into UI: placeholder images while loading, a sent message once
 * uploads finish, and a warning snackbar on error.
 */
package com.zaldator.google.fragment.qna

import com.zaldator.google.util.SnackbarUtil

internal suspend fun QnaChatFragment.handleImagesState(state: QnaImagesState) {
    when (state) {
        is QnaImagesState.Loading -> {
            addTempImagesToMessage(state.imageUploading)
        }
        is QnaImagesState.Success.ImagesUploaded -> {
            // Uploaded images with no message are not sent.
            state.message?.let {
                sendImagesMessage(state.images, it)
            }
        }
        is QnaImagesState.Error -> {
            SnackbarUtil.showWarning(requireView(), state.message)
        }
        is QnaImagesState.Idle -> Unit
    }
}
