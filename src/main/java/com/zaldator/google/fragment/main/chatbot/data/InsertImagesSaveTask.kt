/*
 * Saves a batch of image records via the view model, then runs the optional callback on the main
 * dispatcher, whether or not saving threw.
 */
package com.zaldator.google.fragment.main.chatbot.data

import com.zaldator.google.db.cbImages.ImageModelDb
import com.zaldator.google.util.LogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ChatBotViewModel.insertImagesSaveTask(
    imagesList: List<ImageModelDb>,
    onComplete: ((Boolean, String?) -> Unit)?
) = try {
    saveImagesToDatabase(imagesList)
    withContext(Dispatchers.Main) {
        onComplete?.invoke(true, null)
    }
} catch (e: Exception) {
    // Exceptions from saving are logged here rather than rethrown.
    LogUtil.e("Error inserting images to DB: ${e.message}")
    withContext(Dispatchers.Main) {
        onComplete?.invoke(true, null)
    }
}
