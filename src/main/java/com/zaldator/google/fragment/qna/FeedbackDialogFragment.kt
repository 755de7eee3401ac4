/*
 * Shows a bottom-anchored dialog where the user rates an expert's proposed answer, sends that
 * rating, then branches on it. newInstance packs the expert name, expert profile, category and
 * question into the arguments. onViewCreated injects dependencies, builds a progress dialog and
 * wires the buttons. A submit click reads the arguments back and runs sendFeedback off the main
 * thread. On success, a rating of 5 may offer to favorite the expert and any other rating opens a
 * second opinion; on failure a warning snackbar appears.
 */
package com.zaldator.google.fragment.qna

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.zaldator.google.R
import com.zaldator.google.fragment.secondOpinion.SecondOpinionFragment
import com.zaldator.google.manager.FavoriteExpertManager
import com.zaldator.google.model.expert.ExpertCategoryProfile
import com.zaldator.google.model.expert.ExpertProfile
import com.zaldator.google.model.question.Question
import com.zaldator.google.network.ErrorHandler
import com.zaldator.google.network.INetworkProvider
import com.zaldator.google.network.response.ApiResponseError
import com.zaldator.google.network.response.ResponseSuccess
import com.zaldator.google.prefs.IPrefs
import com.zaldator.google.service.AnalyticsHandler
import com.zaldator.google.util.ExpertHelper
import com.zaldator.google.util.NavigationUtil
import com.zaldator.google.util.ProgressBarHelper
import com.zaldator.google.util.SnackbarUtil
import com.zaldator.google.view.RatingBar
import dagger.android.support.AndroidSupportInjection
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import javax.inject.Inject

class FeedbackDialogFragment : DialogFragment() {
    /**
     * Kept so onDestroyView can cancel a feedback request that is still running.
     */
    private var questionSubscr: Subscription? = null
    /**
     * Created only when the fragment has an activity, so every use goes through a safe call.
     */
    private var progress: Dialog? = null

    @Inject
    lateinit var prefs: IPrefs

    @Inject
    lateinit var networkProvider: INetworkProvider

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.item_answer_feedback, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Injection has to happen before the click listener can call sendFeedback, which reads
        // prefs and networkProvider.
        AndroidSupportInjection.inject(this)
        super.onViewCreated(view, savedInstanceState)
        val activity = activity
        // With no activity, neither the progress dialog nor the listeners are set up, so the
        // buttons do nothing.
        if (activity != null) {
            progress = ProgressBarHelper.create(activity)
            setupView()
            setupClickListeners()
        }
    }

    private fun setupView() {
        // The title is formatted from rate_title with the expert name taken from the arguments.
        view.findViewById<TextView>(R.id.dialogTitle)?.text =
                view.findViewById<TextView>(R.id.dialogTitle)?.resources?.getString(R.string.rate_title,
                        arguments?.getString(KEY_EXPERT_NAME))
        view.findViewById<RatingBar>(R.id.ratingBar)?.submitButton = view.findViewById<Button>(R.id.submitAnswerButton)
    }

    private fun setupClickListeners() {
        view.findViewById<Button>(R.id.submitAnswerButton)?.setOnClickListener {
            // These values come from the arguments written by newInstance, so the fragment has to
            // be created through that factory.
            val question = arguments?.getSerializable(ARG_QUESTION) as Question
            val expert = (arguments?.getSerializable(KEY_EXPERT)) as ExpertProfile
            val expertCategory = (arguments?.getSerializable(KEY_EXPERT_CATEGORY)) as ExpertCategoryProfile
            // Repeated taps show the progress dialog only once.
            if (progress?.isShowing != true)
                progress?.show()
            // The request runs on the IO scheduler and its result arrives on the main thread, so
            // both handlers can touch views. Each tap replaces the stored subscription.
            questionSubscr = sendFeedback(question.proposedAnswer.questionId,
                    question.proposedAnswer.messageId,
                    view.findViewById<RatingBar>(R.id.ratingBar).rate)
                    .subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe({
                        AnalyticsHandler.log(AnalyticsHandler.CategoryOfEvent.answer(), "rating",
                                arrayOf("question_id=${question.proposedAnswer.questionId}"),
                                view.findViewById<RatingBar>(R.id.ratingBar)?.rate)
                        // A rating of 3 or more is logged as accepted, and a missing rating bar
                        // counts as 0. For example, rating 3 logs "accepted", and sendFeedback
                        // also accepts the answer because 3 > 2.
                        if ((view.findViewById<RatingBar>(R.id.ratingBar)?.rate
                                        ?: 0) >= 3) {
                            AnalyticsHandler.addEventMetrics(AnalyticsHandler.Metrics.answerAccepted)
                            AnalyticsHandler.log(AnalyticsHandler.CategoryOfEvent.answer(), "accepted",
                                    arrayOf("question_id=${question.proposedAnswer.questionId}"))
                        }
                        // Top rating offers to favorite the expert, anything else offers a second opinion
                        if (view.findViewById<RatingBar>(R.id.ratingBar)?.rate == 5) {
                            // With a rating of 5 and an expert who is already a favorite, nothing
                            // more is opened.
                            if (!ExpertHelper.isFavoriteExpert(expert.expertId, FavoriteExpertManager.getList())) {
                                openAddToFavoriteDialog(expert, expertCategory)
                            }
                        } else {
                            openSecondOpinion(question)
                        }
                        // The dialogs close only after the follow-up screen or dialog has been
                        // started.
                        progress?.dismiss()
                        dismiss()
                    }, {
                        progress?.dismiss()
                        dismiss()
                        // The throwable is converted into an ApiResponseError so ErrorHandler can
                        // choose the warning text.
                        val error = ApiResponseError.fromException(it)
                        SnackbarUtil.showWarning(view, ErrorHandler.getApiErrorMessage(error, it))
                    })
        }
        // Closing sends nothing.
        view.findViewById<Button>(R.id.closeButton)?.setOnClickListener { dismiss() }
    }

    // Ratings above SUCCESS_RATE_LEVEL also accept the answer before posting the feedback
    internal fun sendFeedback(questionId: String, messageId: String, feedbackLevel: Int): Observable<ResponseSuccess> {
        // Rating 2 only posts the feedback. Rating 4 calls acceptAnswer first, and flatMap posts
        // the feedback only after the accept emits. If the accept fails, its error goes to the
        // subscriber and no feedback is posted. The account id may be null when there is no
        // account info.
        if (feedbackLevel > SUCCESS_RATE_LEVEL) {
            val me = prefs.getAccountInfo()
            return networkProvider.acceptAnswer(questionId, messageId, me?.id).flatMap {
                networkProvider.postFeedback(questionId, messageId, feedbackLevel)
            }
        }
        return networkProvider.postFeedback(questionId, messageId, feedbackLevel)
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists by onStart. It is anchored to the bottom at full width and
        // content height, and the attributes are assigned back so the changes take effect.
        dialog?.window?.setGravity(Gravity.BOTTOM)
        val attr = dialog?.window?.attributes
        attr?.width = ViewGroup.LayoutParams.MATCH_PARENT
        attr?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog?.window?.attributes = attr
    }

    override fun onDestroyView() {
        // Stops the success or error handler from running against a destroyed view.
        questionSubscr?.unsubscribe()
        super.onDestroyView()
    }

    /**
     * Shows the add-to-favorite dialog through the activity's fragment manager, logs that it was
     * shown, then navigates home with a refresh.
     */
    internal fun openAddToFavoriteDialog(expert: ExpertProfile, expertCategory: ExpertCategoryProfile) {
        val addToFavoriteDialogFragment = AddToFavoriteDialogFragment.newInstance(expert, expertCategory)
        addToFavoriteDialogFragment.show(activity?.supportFragmentManager, "AddToFavoriteDialogFragment")
        AnalyticsHandler.log(AnalyticsHandler.CategoryOfEvent.ui(), "add_to_favorites_bar_shown",
                arrayOf("expert_id=${expert.expertId}", "category_id=${expertCategory.categoryId}"))
        activity?.let { NavigationUtil.goHomeWithRefresh(it) }
    }

    internal fun openSecondOpinion(question: Question) {
        // Passes the rated question to a new SecondOpinionFragment shown in fragment_container.
        NavigationUtil.showFragment(this, SecondOpinionFragment.newInstance(question), R.id.fragment_container)
    }

    companion object {
        /**
         * Ratings strictly above this value also accept the answer in sendFeedback.
         */
        private const val SUCCESS_RATE_LEVEL = 2
        private const val KEY_EXPERT = "expert"
        private const val KEY_EXPERT_CATEGORY = "expert_category"
        private const val ARG_QUESTION = "question"
        private const val KEY_EXPERT_NAME = "key_expert_name"
        const val TAG = "FeedbackDialogFragment"

        /**
         * Stores every value the dialog reads back from its arguments when building the title and
         * handling a submit.
         */
        fun newInstance(expertName: String, expertProfile: ExpertProfile, expertCategoryProfile: ExpertCategoryProfile, question: Question): FeedbackDialogFragment {
            val extras = Bundle()
            extras.putString(KEY_EXPERT_NAME, expertName)
            extras.putSerializable(KEY_EXPERT, expertProfile)
            extras.putSerializable(KEY_EXPERT_CATEGORY, expertCategoryProfile)
            extras.putSerializable(ARG_QUESTION, question)
            val fragment = FeedbackDialogFragment()
            fragment.arguments = extras
            return fragment
        }
    }
}
