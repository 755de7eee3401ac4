/*
 * A form of QnaImagesModel that stores the Uri as a String. The two conversions parse the string
 * or turn the Uri back into a string, and copy the other fields unchanged.
 */
package com.zaldator.google.fragment.qna.qnaUtils

import android.net.Uri
import com.zaldator.google.model.question.Attachment

data class QnaImageMapping(
    val imageName: String? = null,
    val uriString: String? = null,
    val randomId: Int = 0,
    val uploadError: Boolean = false,
    val attachment: Attachment? = null,
) {
    /**
     * randomId is passed explicitly, so the id is kept and not randomised again. A null uriString
     * gives a null uri.
     */
    fun toQnaImagesModel() = QnaImagesModel(
        imageName,
        uri = uriString?.let { Uri.parse(it) },
        randomId,
        uploadError,
        attachment)

    companion object {
        fun fromQnaImagesModel(model: QnaImagesModel) = QnaImageMapping(
            model.imageName,
            model.uri?.toString(),
            model.randomId,
            model.uploadError,
            model.attachment)
    }
}
