/*
 * Forwards each image message from the view model to handleImgMessage, including null values.
 */
package com.zaldator.google.fragment.qna

import kotlinx.coroutines.flow.collectLatest

internal suspend fun QnaChatFragment.collectImgMessage() {
    qnaImagesViewModel.imgMessage.collectLatest { message ->
        handleImgMessage(message)
    }
}
