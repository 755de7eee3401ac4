/*
 * Shows a single-choice question as a list of options in a RecyclerView, using the micro colour
 * scheme. Factory.newInstance stores the survey point in the arguments, and bindData reads it
 * back, shuffles the options when needed and builds the adapter. The base class is expected to
 * call findViews and applyColorScheme before bindData, because both recyclerView and colorScheme
 * are lateinit and bindData reads them. The selection callback is attached in onStart and removed
 * in onStop, so the adapter only reports changes while the fragment is started.
 */
package com.talsano.surveys.presentation.question.single.micro

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsano.surveys.R
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import com.talsano.surveys.presentation.question.QuestionOptionsShuffler
import com.talsano.surveys.presentation.question.single.QuestionSingleFragment

internal class MicroQuestionSingleFragment :
    QuestionSingleFragment<MicroColorScheme>() {
    private var adapter: MicroQuestionSingleAdapter? = null
    /**
     * Set only by applyColorScheme; if bindData reads it before that, Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var colorScheme: MicroColorScheme

    private lateinit var recyclerView: RecyclerView

    private var surveyPoint: SurveyQuestionSurveyPoint? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_micro_question_single, container, false)
    }

    override fun findViews(view: View) {
        recyclerView = view.findViewById(R.id.question_adapter)
    }

    override fun applyColorScheme(colorScheme: MicroColorScheme) {
        this.colorScheme = colorScheme
    }

    override fun bindData(savedInstanceState: Bundle?) {
        surveyPoint =
            arguments?.let { bundle ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable(SURVEY_POINT, SurveyQuestionSurveyPoint::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getParcelable<Parcelable>(SURVEY_POINT) as? SurveyQuestionSurveyPoint
                }
            }

        // With no arguments or no survey point, no adapter is made, so validateAnswer returns
        // false and getAnswer holds only nulls.
        surveyPoint?.let {
            // The answer starts out invalid until the adapter reports a selection.
            contentListener?.notifyContentInitialValidationStateUpdate(false)
            val shuffledOptions = QuestionOptionsShuffler.shuffleListIfNecessary(surveyPoint)
            adapter = MicroQuestionSingleAdapter(shuffledOptions, colorScheme)
            recyclerView.adapter = adapter
            // With no item animator, changes to the selected row are redrawn without the default
            // change animation.
            recyclerView.itemAnimator = null
        }
    }

    /**
     * With no selected item the answer is invalid whatever the base class would say; otherwise the
     * base class decides.
     */
    override fun validateAnswer() =
        if (adapter?.selectedItem == null) {
            false
        } else {
            super.validateAnswer()
        }

    /**
     * Always one SurveyAnswer, and its three fields are null when nothing is selected or there is
     * no adapter.
     */
    override fun getAnswer(): List<SurveyAnswer> =
        listOf(
            SurveyAnswer().apply {
                questionAnswerId = adapter?.selectedItem?.id
                content = adapter?.selectedItem?.comment
                answer = adapter?.selectedItem?.possibleAnswer
            },
        )

    override fun onStart() {
        super.onStart()

        adapter?.apply {
            onAnswerSelected =
                { isAnySelected ->
                    if (isAnySelected) {
                        contentListener?.notifyContentInitialValidationStateUpdate(true)
                    } else {
                        // When the adapter reports that nothing is selected, submit is called with
                        // null instead of marking the answer valid.
                        submitListener.onSubmit(null)
                    }
                }
        }
    }

    override fun onStop() {
        super.onStop()

        adapter?.apply {
            // Clearing the callback stops the adapter from calling the listeners after the
            // fragment has stopped.
            onAnswerSelected = null
        }
    }

    companion object {
        private const val SURVEY_POINT = "SURVEY_POINT"
    }

    object Factory {
        @JvmStatic
        fun newInstance(ctaPoint: SurveyQuestionSurveyPoint): MicroQuestionSingleFragment {
            val fragment = MicroQuestionSingleFragment()
            val bundle =
                Bundle().apply {
                    // Stored under the same key that bindData reads.
                    putParcelable(SURVEY_POINT, ctaPoint)
                }
            fragment.arguments = bundle
            return fragment
        }
    }
}
