/*
 * Feeds each image upload state to handleImagesState, and collectLatest cancels any handling still
 * running when a newer state arrives.
 */
package com.zaldator.google.fragment.qna

import kotlinx.coroutines.flow.collectLatest

internal suspend fun QnaChatFragment.collectImageState() {
    qnaImagesViewModel.imageState.collectLatest { state ->
        handleImagesState(state)
    }
}
