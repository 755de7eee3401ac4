/*
 * Runs the image-state and image-message collectors as two concurrent coroutines in the given
 * scope, so both are cancelled with it.
 */
package com.zaldator.google.fragment.qna

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.launchImageCollectors(fragment: QnaChatFragment) {
    launch { fragment.collectImageState() }
    launch { fragment.collectImgMessage() }
}
