/*
 * Lets any code reach the screen currently registered for each UI event without holding a
 * reference to it. Each set call replaces the previous listener of that kind. Each get or update
 * call forwards its arguments to the current listener and does nothing while none is set. Only the
 * multiple-file listener is held through a WeakReference and can be cleared. The others stay
 * strongly referenced until a new one replaces them.
 */
package com.zaldator.google.interfaces

import android.net.Uri
import com.zaldator.google.fragment.main.UpdateInboxBadge
import com.zaldator.google.fragment.main.home.RequestQuestionFromServer
import com.zaldator.google.fragment.main.home.UpdateCountForQuestions
import java.lang.ref.WeakReference

object Session {
    private var updateBadgeCount: UpdateInboxBadge? = null
    private var updateQuestionUnreadMsgCount: UpdateCountForQuestions? = null
    private var requestQuestionFromServer: RequestQuestionFromServer? = null
    private var updateUIForExperiment: UpdateUIForExperiment? = null
    /**
     * This is kept apart from updateUIForExperiment, so two screens can each receive the variation
     * update through their own getter.
     */
    private var updateUIForExperimentMainFragment: UpdateUIForExperiment? = null
    private var showSummaryBottomSheet: ShowSummaryBottomSheet? = null
    private var summarizationQuestionsState: SummarizationQuestionsState? = null
    private var selectMultipleFiles: WeakReference<IAttachMultipleImages>? = null

    fun setUpdateInboxBadge(listener: UpdateInboxBadge) {
        updateBadgeCount = listener
    }

    /**
     * Despite the get prefix, this returns nothing and only pushes count to the registered badge
     * listener.
     */
    fun getUpdateInboxBadge(count: Int) {
        updateBadgeCount?.updateUnreadMessageBadge(count)
    }

    fun setUpdateUnreadQuestionMsgCount(listener: UpdateCountForQuestions) {
        updateQuestionUnreadMsgCount = listener
    }

    fun getUpdateUnreadMsgCountOfQuestion(questionId: String, count: Int) {
        updateQuestionUnreadMsgCount?.updateQuestionUnreadMessageCount(questionId, count)
    }

    fun setRequestQuestionFromServer(listener: RequestQuestionFromServer) {
        requestQuestionFromServer = listener
    }

    fun setListenerForUiUpdateForVariation(listener: UpdateUIForExperiment) {
        updateUIForExperiment = listener
    }

    fun getUpdateUIForExperiment() {
        updateUIForExperiment?.updateUIForUpdatedVariation()
    }

    fun setListenerForUiUpdateForVariationMainFragment(listener: UpdateUIForExperiment) {
        updateUIForExperimentMainFragment = listener
    }

    fun getUpdateUIForExperimentMainFragment() {
        updateUIForExperimentMainFragment?.updateUIForUpdatedVariation()
    }

    fun setListenerForShowSummaryBottomSheet(listener: ShowSummaryBottomSheet) {
        showSummaryBottomSheet = listener
    }

    fun getShowSummaryBottomSheet(show: Boolean) {
        showSummaryBottomSheet?.openShowSummaryBottomSheet(show)
    }

    fun setListenerForSummarizationQuestionsState(listener: SummarizationQuestionsState) {
        summarizationQuestionsState = listener
    }

    fun updateSummarizationQuestionState(questionId: String, summarizedAnswer: String, isPhoneCallEnabled: Boolean) {
        summarizationQuestionsState?.updateSummarizationQuestionState(questionId, summarizedAnswer, isPhoneCallEnabled)
    }

    // Held weakly so the registered screen can be collected while the picker is open
    fun setListenerForSelectMultipleFiles(listener: IAttachMultipleImages?) {
        // Passing null empties the slot, with the same effect as
        // clearListenerForSelectMultipleFiles.
        selectMultipleFiles = listener?.let { WeakReference(it) }
    }

    fun getSelectedMultipleFiles(files: List<Uri>) {
        // If the registered screen has been collected, get() yields null and the files are dropped
        // without any error.
        selectMultipleFiles?.get()?.onFilesSelected(files)
    }

    /**
     * After this, getSelectedMultipleFiles has no target until a new listener is set.
     */
    fun clearListenerForSelectMultipleFiles() {
        selectMultipleFiles = null
    }
}
