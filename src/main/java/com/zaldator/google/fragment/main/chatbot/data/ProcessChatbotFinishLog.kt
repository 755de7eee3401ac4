/*
 * Sends one ask_question_chatbot_finish analytics event for a chat, with chatId and botName always
 * included. The category parameter depends on the case: "N/D" for a null or empty category, the
 * matched category's keyName when the assertion passes, "UNRECOGNIZED" when it fails, and "ERROR"
 * plus the exception message if anything throws. hasLoggedChatbotFinish is set on both the normal
 * path and the catch path.
 */
package com.zaldator.google.fragment.main.chatbot.data

import com.zaldator.google.service.AnalyticsHandler
import com.zaldator.google.service.CrashHandler
import com.zaldator.google.util.CategoryUtils

/**
 * Utility class to handle logging of chatbot finish events.
 */
internal class ProcessChatbotFinishLog(
    private val chatId: String?,
    private val category: String?,
    private val viewModel: ChatBotViewModel
) {
    /**
     * Processes and logs the chatbot finish event.
     */
    fun process() {
        try {
            // A null chat id is reported as "N/D" in every event.
            val chatIdValue = chatId ?: "N/D"
            
            if (category.isNullOrEmpty()) {
                AnalyticsHandler.log(
                    "ask_question_chatbot_finish", mapOf(
                        "category" to "N/D",
                        "chatId" to chatIdValue,
                        "chatbotName" to viewModel.botName
                    )
                )
            } else {
                val categories = viewModel.prefs.categories
                val categoryObj = CategoryUtils.getCategoryByID(categories, category)
                // The raw id fallback is used only if assertCondition returns true although no
                // category matched the id in prefs.
                val categoryKey = categoryObj?.keyName ?: category
                
                val isCategoryRecognized = categoryObj != null
                val question = viewModel.selectedCategory.value
                // The branch follows assertCondition's return value. Its message pairs the
                // unmatched id with the selected category's id, for example "Not recognized
                // category ID 42 for initial categoryId 7".
                if (CrashHandler.assertCondition(
                    isCategoryRecognized,
                    "Not recognized category ID $category for initial categoryId ${question?.id}"
                )
                ) {
                    AnalyticsHandler.log(
                        "ask_question_chatbot_finish", mapOf(
                            "category" to categoryKey,
                            "chatId" to chatIdValue,
                            "chatbotName" to viewModel.botName
                        )
                    )
                } else {
                    AnalyticsHandler.log(
                        "ask_question_chatbot_finish", mapOf(
                            "category" to "UNRECOGNIZED",
                            "chatId" to chatIdValue,
                            "chatbotName" to viewModel.botName
                        )
                    )
                }
            }
            
            // The flag is set only after the event call returns, so an exception skips it here and
            // the catch sets it instead.
            viewModel.hasLoggedChatbotFinish = true
        } catch (e: Exception) {
            // Only this event carries the "error" key, and a null message becomes "Unknown error".
            AnalyticsHandler.log(
                "ask_question_chatbot_finish", mapOf(
                    "category" to "ERROR",
                    "chatId" to (chatId ?: "N/D"),
                    "chatbotName" to viewModel.botName,
                    "error" to (e.message ?: "Unknown error")
                )
            )
            
            viewModel.hasLoggedChatbotFinish = true
        }
    }
}
