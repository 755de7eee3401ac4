/*
 * Gives the states of the Q&A image upload: idle, loading with the images in progress, success
 * with the uploaded attachments, or an error text.
 */
package com.zaldator.google.fragment.qna

import com.zaldator.google.fragment.qna.qnaUtils.QnaImagesModel
import com.zaldator.google.model.question.Attachment
import com.zaldator.google.model.question.Message

sealed class QnaImagesState {
    object Idle : QnaImagesState()

    /**
     * The message may be null.
     */
    data class Loading(
        val imageUploading: List<QnaImagesModel>,
        val message: Message?,
    ) : QnaImagesState()


    sealed class Success() : QnaImagesState() {
        data class ImagesUploaded(
            val images: List<Attachment>,
            val message: Message?,
        ) : Success()
    }

    /**
     * Here message is display text, unlike the Message object carried by Loading and
     * ImagesUploaded.
     */
    data class Error(val message: String) : QnaImagesState()

}
