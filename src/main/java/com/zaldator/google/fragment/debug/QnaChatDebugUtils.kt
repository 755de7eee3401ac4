package com.zaldator.google.fragment.debug

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zaldator.google.R
import com.zaldator.google.databinding.ItemQnaDebugScreenBinding
import com.zaldator.google.fragment.qna.QnaChatFragment
import com.zaldator.google.fragment.qna.QnaViewModel
import com.zaldator.google.model.question.Question

/**
 * The question chat's debug dialog (non-release builds only), opened from the toolbar's debug
 * icon. It shows the question id and state and can request the chat summary; afterwards the chat
 * is reloaded behind the given progress dialog. The expert-side actions of the layout (answer,
 * reply, opt out) need an expert session, which the customer app does not have, so they stay
 * hidden.
 */
object QnaChatDebugUtils {

    fun initDebugDialog(
        progress: Dialog,
        inflater: LayoutInflater,
        questionId: String,
        qnaViewModel: QnaViewModel,
        question: Question,
        fragment: QnaChatFragment
    ) {
        val binding = ItemQnaDebugScreenBinding.inflate(inflater)
        val dialog = MaterialAlertDialogBuilder(fragment.requireActivity(), R.style.Theme_Material3_Light_Dialog)
            .setView(binding.root)
            .create()

        binding.tvDebugScreenTitle.text = "Question $questionId (${question.state})"
        binding.answerQuestionButton.visibility = View.GONE
        binding.replyAnExpertButton.visibility = View.GONE
        binding.optOutButton.visibility = View.GONE

        binding.summaryBtn.setOnClickListener {
            dialog.dismiss()
            qnaViewModel.createSummaryMessage(question)
            fragment.refreshQnA(progress)
        }
        binding.backButton.setOnClickListener { dialog.dismiss() }
        binding.closeDebugScreen.setOnClickListener { dialog.dismiss() }

        dialog.show()
    }
}
