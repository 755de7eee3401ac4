/*
 * Lists the events the Q&A image UI sends to its handler: picking images by URI, deleting one, or
 * retrying one. Picking and retrying carry a ContentResolver so the handler can read the image
 * data.
 */
package com.zaldator.google.fragment.qna

import android.content.ContentResolver
import android.net.Uri
import com.zaldator.google.fragment.qna.qnaUtils.QnaImagesModel

sealed interface QnaImageAction {
    data class OnImageSelected(
        val contentResolver: ContentResolver,
        val uris: List<Uri>,
    ) : QnaImageAction

    data class OnImageDelete(val image: QnaImagesModel?) : QnaImageAction
    data class OnImageRetry(val contentResolver: ContentResolver,val image: QnaImagesModel?) : QnaImageAction
}
