/*
 * An image attached to a question, with its upload error flag and server attachment.
 */
package com.zaldator.google.fragment.qna.qnaUtils

import android.net.Uri
import com.zaldator.google.model.question.Attachment
import kotlin.random.Random

data class QnaImagesModel(
    val imageName: String? = null,
    val uri: Uri? = null,
    val randomId: Int = Random.nextInt(),
    val uploadError: Boolean = false,
    val attachment: Attachment? = null,
)
