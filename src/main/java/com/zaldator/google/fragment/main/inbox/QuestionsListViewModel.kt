/*
 * Turns inbox questions into list item view models and picks a summarized or plain layout from an
 * experiment value stored in prefs. The caller must fill savedSummarizedAnswersList before
 * converting. Each conversion then looks up the saved entity by question id. logPASEvent only
 * passes the chat id on to the injected helper.
 */
package com.zaldator.google.fragment.main.inbox

import android.content.Context
import androidx.lifecycle.ViewModel
import com.zaldator.google.fragment.main.chatbot.util.PasEventsHelper
import com.zaldator.google.model.expert.FavoriteExpertRef
import com.zaldator.google.model.question.Question
import com.zaldator.google.network.revizely.Experiments
import com.zaldator.google.network.revizelydb.SummarizedQuestionEntity
import com.zaldator.google.prefs.IPrefs
import com.zaldator.google.util.QuestionListHelper
import com.zaldator.google.viewmodel.QuestionListItemVM
import java.util.ArrayList
import javax.inject.Inject

class QuestionsListViewModel @Inject constructor(
    private val prefs: IPrefs,
    private val pasEventsHelper: PasEventsHelper
) : ViewModel() {

    var isSummarizationListIsLoading: Boolean = false
    /**
     * While this is empty, every summarized item gets a null answer and a phone-call flag of
     * false.
     */
    var savedSummarizedAnswersList: List<SummarizedQuestionEntity> = ArrayList()

    fun toQuestionListItemVM(
        question: Question,
        context: Context,
        favoriteExpertList: List<FavoriteExpertRef>
    ): QuestionListItemVM {
        // The summarized layout is used only when the stored value for the experiment id equals
        // its variation id; any other stored value gives the plain layout.
        if (prefs.getCustomString(Experiments.QUESTION_SUMMARY_IN_CHAT.experimentId) ==
            Experiments.QUESTION_SUMMARY_IN_CHAT.variationId
        ) {
            // A question with no matching entity still gets the summarized layout, just without an
            // answer.
            val summarizedQuestionEntity =
                savedSummarizedAnswersList.find { it.questionId == question.questionId }
            return QuestionListHelper.createSummarizedQuestionListView(
                context,
                question,
                favoriteExpertList,
                summarizedQuestionEntity?.summarizedAnswer,
                true,
                summarizedQuestionEntity?.isPhoneCallRequested ?: false)!!
        } else
            return QuestionListHelper.createQuestionListView(context, question, favoriteExpertList)!!
    }

    fun logPASEvent(chatId: String) {
        pasEventsHelper.logPASEvent(chatId)
    }
}
