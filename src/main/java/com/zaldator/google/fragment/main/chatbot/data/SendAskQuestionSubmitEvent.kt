package com.zaldator.google.fragment.main.chatbot.data

import com.zaldator.google.service.AnalyticsHandler
import com.zaldator.google.util.CategoryHelper
import com.zaldator.google.util.LogUtil
import com.zaldator.google.util.safeSubscribe
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Utility function to send ask_question_submit event with enhanced category information.
 * This function fetches the question details first, then adds the display name of the question's
 * primary category as "resultCategory".
 *
 * @param baseParams The base parameters for the analytics event
 * @param viewModel The ChatBotViewModel instance
 * @param questionId The question ID to fetch details for
 */
internal class SendAskQuestionSubmitEvent(
    private val baseParams: Map<String, Any>,
    private val viewModel: ChatBotViewModel,
    private val questionId: String
) {
    fun send() {
        // Work on a copy so the caller's baseParams is left unchanged when keys are added here and
        // in the callbacks.
        val params = baseParams.toMutableMap()
        
        // Every chatbot type other than NORMAL is reported as "pearl_ai_bot".
        params["question_type"] = if (viewModel.chatbotType != ChatBotType.NORMAL) "pearl_ai_bot" else "chatbot"
        params["chatbotName"] = viewModel.botName
        params["screen"] = "ask_chatbot"
        
        // The event is sent only after the details request finishes, on the main thread. If the
        // request fails, the event is still sent, without resultCategory. A question whose
        // category is not found gets "N/D".
        viewModel.networkProvider.getQuestionDetails(questionId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .safeSubscribe("ChatBotViewModel.sendAskQuestionSubmitEvent", 
                onNext = { question ->
                    val categoryId = question.primaryCategory?.id ?: ""
                    val category = CategoryHelper.findById(viewModel.prefs.categories, categoryId)
                    params["resultCategory"] = category?.displayName ?: "N/D"
                    
                    AnalyticsHandler.log("ask_question_submit", params, questionId)
                    LogUtil.e("Event sent successfully: $params")
                },
                onError = { error ->
                    AnalyticsHandler.log("ask_question_submit", params, questionId)
                    LogUtil.e("Error fetching question details: ${error.message}")
                }
            )
    }
}
