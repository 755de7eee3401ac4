/*
 * Shows a top stack bar dialog with the verified-notification text and returns it so the caller
 * can keep or dismiss it. Tapping the bar with a chat ID resets the chat view model, stores that
 * ID in prefs, opens a chat bot screen on top and logs an analytics event.
 */
package com.zaldator.google.fragment.main.chatbot.util

import androidx.fragment.app.Fragment
import com.zaldator.google.R
import com.zaldator.google.fragment.main.chatbot.ChatBotFragment
import com.zaldator.google.fragment.main.chatbot.data.ChatBotKeys
import com.zaldator.google.fragment.main.chatbot.data.ChatBotViewModel
import com.zaldator.google.fragment.qna.psOffer.TopStackBarDialogFragment
import com.zaldator.google.prefs.IPrefs
import com.zaldator.google.service.AnalyticsHandler
import com.zaldator.google.util.NavigationUtil

fun Fragment.showTrustScoreTopStackBar(
    questionId: String,
    chatId: String,
    chatBotViewModel: ChatBotViewModel,
    prefs: IPrefs,
    onDismiss: (() -> Unit)? = null
): TopStackBarDialogFragment {
    // Only the chatId overload of onTrustScoreStackBarClicked does any work; the other two
    // callbacks are empty.
    val listener = object : TopStackBarDialogFragment.OnTopStackBarClickListener {
        override fun onTrustScoreStackBarClicked() {}

        override fun onTopStackBarClicked(questionId: String) {}

        override fun onTrustScoreStackBarClicked(chatId: String) {
            onDismiss?.invoke()

            chatBotViewModel.clear()
            prefs.setCustomString(ChatBotKeys.CHATBOT_CHAT_ID.value, chatId)
            val chatBotFragment = ChatBotFragment.newInstance("", null, null, chatId, false, true)
            // The labelled this refers to the receiver fragment, not the anonymous listener
            // object.
            NavigationUtil.showFragmentOnTop(this@showTrustScoreTopStackBar, chatBotFragment, R.id.fragment_container)
            AnalyticsHandler.log(
                "ai_question_notification_tap",
                mapOf("chatId" to chatId)
            )
        }
    }

    val topStackBarFragment = TopStackBarDialogFragment.newInstance(
        getString(R.string.pas_verified_notification),
        questionId,
        chatId,
        listener
    )

    // parentFragmentManager requires the receiver fragment to be attached when this runs.
    topStackBarFragment.show(parentFragmentManager, "TopStackBarDialog")
    return topStackBarFragment
}
