/*
 * Shows one public question as a chat-style list, with a Compose toolbar that names its expert and
 * category. The question arrives as a serializable argument from newInstance and is read in
 * onCreate. Once the view exists, onViewCreated installs window-inset padding and then fillChat
 * builds the adapter, which in turn fills the toolbar. The toolbar's category data comes from the
 * adapter, so the adapter must be built before the toolbar. The status bar is white while this
 * screen shows and is set to gray10 when its view is destroyed.
 */
package com.zaldator.google.fragment.relatedQuestions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.zaldator.google.R
import com.zaldator.google.adapter.RelatedQuestionsChatAdapter
import com.zaldator.google.databinding.FragmentRelatedQuestionsChatBinding
import com.zaldator.google.domain.experts.IExpertManager
import com.zaldator.google.fragment.FragmentExtended
import com.zaldator.google.fragment.expert.ExpertProfileFragment
import com.zaldator.google.fragment.main.chatbot.components.QnaToolbar
import com.zaldator.google.model.question.PublicQuestion
import com.zaldator.google.network.INetworkProvider
import com.zaldator.google.prefs.IPrefs
import com.zaldator.google.service.AnalyticsHandler
import com.zaldator.google.util.NavigationUtil
import com.zaldator.google.util.setStatusBarTheme
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class RelatedQuestionsChatFragment : FragmentExtended() {


    @Inject lateinit var expertManager: IExpertManager
    @Inject lateinit var networkProvider: INetworkProvider
    @Inject lateinit var prefs: IPrefs

    private var binding : FragmentRelatedQuestionsChatBinding? = null

    private var question: PublicQuestion? = null

    private var qnaListAdapter: RelatedQuestionsChatAdapter? = null

    companion object {
        private const val ARG_QUESTION = "question"
        /**
         * A null question is still stored, and later makes updateWidgets fail its checkNotNull.
         */
        @JvmStatic
        fun newInstance(question: PublicQuestion?): RelatedQuestionsChatFragment {
            val fragment = RelatedQuestionsChatFragment()
            val args = Bundle()
            args.putSerializable(ARG_QUESTION, question)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the injected fields are set before any later
        // lifecycle step reads them, such as prefs in createAdapter.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)

        if (this.arguments != null) {
            question = arguments?.getSerializable(ARG_QUESTION) as PublicQuestion?
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Uses the fragment's own layoutInflater rather than the inflater passed in, and no
        // container, so the root is not attached here.
        binding = FragmentRelatedQuestionsChatBinding.inflate(layoutInflater)

        return binding?.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setStatusBarTheme(false, ContextCompat.getColor(requireContext(), R.color.white))

        // The listener is set before the list is filled, so padding is applied on the next inset
        // dispatch.
        applyRelatedQuestionsInsets(view)

        fillChat()

    }

    override fun onAppear() {
        super.onAppear()
        // Each time the screen reappears it logs the analytics screen and sets the white status
        // bar again.
        AnalyticsHandler.logScreen("public_qna")
        setStatusBarTheme(false, ContextCompat.getColor(requireContext(), R.color.white))
    }

    /*** START DISPOSE the View */
    override fun onDestroyView() {
        super.onDestroyView()
        // Sets the status bar to gray10 as this view goes away.
        setStatusBarTheme(false, ContextCompat.getColor(requireContext(), R.color.gray10_color))

        // Clear the binding to avoid memory leaks
        binding = null
    }
    /*** END DISPOSE the View */

    private fun fillChat() {
        createAdapter()
        // Selects the last row so the list opens at the end of the chat. The !! relies on
        // createAdapter having just set the adapter.
        binding?.qnaList?.setSelection(qnaListAdapter!!.count - 1)
    }

    private fun createAdapter() {
        qnaListAdapter = RelatedQuestionsChatAdapter(this
            ,question, prefs.getCategories()
        )

        binding?.qnaList?.adapter = qnaListAdapter

        updateWidgets()
    }

    private fun updateWidgets() {
        setStatusBarTheme(false, ContextCompat.getColor(requireContext(), R.color.white))

        // Throws IllegalStateException if the fragment was created without a question.
        val question = checkNotNull(question)
        val expertProfile = question.expertProfile
        val categoryProfile = checkNotNull(qnaListAdapter).categoryProfile

        // If there is no expert or category, the toolbar is left with no content.
        if (expertProfile == null || categoryProfile == null) return

        // Uses the default photo's URI when there is one; otherwise the toolbar gets an empty
        // image URL.
        val avatarUrl = if (expertProfile.defaultPhoto != null) expertProfile.defaultPhoto?.photoUri else ""


        // QNA Toolbar
        binding?.relatedQuestionChatToolbar?.let { relatedQuestionChatToolbar->
            relatedQuestionChatToolbar.setContent {

                QnaToolbar(
                    imageUrl = avatarUrl?: "",
                    name = this.qnaListAdapter?.categoryProfile?.viewName?: "",
                    position = this.qnaListAdapter?.categoryProfile?.categoryName?: "",
                    onBackClick = {
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                    },
                    onExpertClick = {
                        val expert = ExpertProfileFragment.newInstance(expertProfile.expertId, this.qnaListAdapter?.categoryProfile?.categoryId)
                        NavigationUtil.showFragmentOnTop(this, expert, R.id.fragment_container)
                    },


                )
            }
        }
    }

    private fun applyRelatedQuestionsInsets(view: View) {
        // The bottom padding is captured once, so repeated inset passes don't keep adding to it.
        // With an original padding of 16 and a 48 px navigation bar, the bottom is 64. With a 300
        // px keyboard, the bottom is 300 and the original padding is dropped.
        val originalPaddingBottom = view.paddingBottom

        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            // Obtenemos los insets del sistema
            val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
            val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())

            // Aplicamos el padding superior (barra de estado) y ajustamos el inferior
            // Si hay teclado (imeInsets.bottom > 0), usamos su altura, si no, el protector de gestos.
            v.setPadding(
                v.paddingLeft,
                systemInsets.top,
                v.paddingRight,
                if (imeInsets.bottom > 0) imeInsets.bottom else (originalPaddingBottom + systemInsets.bottom)
            )

            // The insets are returned unconsumed, so child views still receive them.
            insets
        }
    }

}
