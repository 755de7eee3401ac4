package com.zaldator.google.fragment.qna.summary.components

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * Opens the share chooser with the Pearl AI reply as plain text.
 */
fun sharePearlAIReplyWithCallback(context: Context, pearlReplyText: String) {
    val sendIntent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, pearlReplyText)
    }
    val chooser = Intent.createChooser(sendIntent, null)
    // Outside an activity the chooser needs a task of its own.
    if (context !is Activity) {
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    context.startActivity(chooser)
}
