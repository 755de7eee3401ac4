/*
 * Shows a bottom sheet that asks the user to tip an expert for an answer, then sends the user on
 * to another screen when the sheet closes. newInstance packs every input into the arguments
 * bundle, and each later step reads them back from there. onViewCreated asks the view model for
 * the tip options and wires a Compose chip group whose choice stores the amount and enables the
 * submit button. Submitting sends the tip off the main thread and, on success, marks it sent and
 * dismisses. Every dismissal reaches onDismiss, which picks the next screen.
 */
package com.zaldator.google.view.bonus

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zaldator.google.R
import com.zaldator.google.databinding.ItemAnswerBonusBinding
import com.zaldator.google.domain.experts.FavoriteExpertManager
import com.zaldator.google.fragment.qna.AddToFavoriteDialogFragment
import com.zaldator.google.fragment.secondOpinion.SecondOpinionFragment
import com.zaldator.google.interfaces.Session
import com.zaldator.google.model.expert.ExpertCategoryProfile
import com.zaldator.google.model.expert.ExpertProfile
import com.zaldator.google.model.question.Question
import com.zaldator.google.network.ErrorHandler
import com.zaldator.google.network.INetworkProvider
import com.zaldator.google.network.response.ApiResponseError
import com.zaldator.google.network.revizely.Experiments
import com.zaldator.google.prefs.IPrefs
import com.zaldator.google.service.AnalyticsHandler
import com.zaldator.google.service.CrashHandler
import com.zaldator.google.util.ExpertHelper
import com.zaldator.google.util.NavigationUtil
import com.zaldator.google.util.ProgressBarHelper
import com.zaldator.google.util.SnackbarUtil
import com.zaldator.google.util.picassoTransformation.CircleTransformation
import com.zaldator.google.util.safeSubscribe
import com.zaldator.google.view.bonus.composeComponents.ParentAdaptiveChipGroup
import com.squareup.picasso.Picasso
import dagger.android.support.AndroidSupportInjection
import java.io.Serializable
import javax.inject.Inject
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

// Reads a serializable argument with the typed API on Android 13+ and the legacy one below
private inline fun <reified T : Serializable> Bundle.getSerializableCompat(key: String): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // The class must be passed explicitly here, which is why T is reified; on older releases
        // the safe cast `as? T` gives null rather than throwing when the stored value has another
        // type.
        getSerializable(key, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        getSerializable(key) as? T
    }

class BonusFragment : BottomSheetDialogFragment() {

    @Inject
    lateinit var networkProvider: INetworkProvider

    @Inject
    lateinit var prefs: IPrefs

    @Inject
    lateinit var viewModel: BonusViewModel

    /**
     * Stays null until a chip is picked; submitting then sends 0 (see submitButtonClickListener).
     */
    private var tipsAmount: Int? = null
    /**
     * Created only when the fragment has an activity in onViewCreated, so every use goes through a
     * safe call.
     */
    private var progress: Dialog? = null

    /**
     * Held so onDestroyView can cancel a tip request still in flight before its callbacks touch
     * the released binding.
     */
    private var questionSubscr: Subscription? = null

    /**
     * Nulled in onDestroyView, which is why every view access below is a safe call.
     */
    private var binding: ItemAnswerBonusBinding? = null

    /**
     * Set only on a successful tip send, before the dialog is dismissed, so dismissBonusScreen
     * skips the close event.
     */
    private var isBonusSubmitted = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates without a container, so the bottom sheet dialog supplies the parent.
        binding = ItemAnswerBonusBinding.inflate(layoutInflater)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Injection runs here rather than at attach, so the lateinit fields must not be read
        // before onViewCreated; it comes first because viewModel is used a few lines down.
        AndroidSupportInjection.inject(this)
        super.onViewCreated(view, savedInstanceState)

        CrashHandler.log("Show bonus screen")

        AnalyticsHandler.logScreen("qna_expert_tips")

        // With no activity attached, none of the listeners, the progress dialog or the avatar get
        // set up.
        activity?.let {
            progress = ProgressBarHelper.create(it)

            val question = arguments?.getSerializableCompat<Question>(ARG_QUESTION)
            // getInt returns 0 when the key is absent, which the analytics then logs as "0" rather
            // than "N/D".
            val rate = arguments?.getInt(KEY_EXPERT_RATE)
            val keyFromHome = arguments?.getBoolean(KEY_FROM_HOME)

            // This is also true when question or its currency is null, in which case USD is passed
            // as the currency. For a question in EUR, the view model receives "USD", "EUR", the
            // amounts 5, 10 and 15, and the question's symbol.
            if (question?.currency != "USD") {
                val fromCurrency: String = question?.currency ?: "USD"
                val tipsList = listOf(5, 10, 15)
                viewModel.convertCurrency("USD", fromCurrency, tipsList, question?.valueCurrencySymbol ?: "\$")
            } else {
                viewModel.setDefaultCurrencyList()
            }

            AnalyticsHandler.log("qna_bonus_display", mapOf(
                "rating" to (rate?.toString() ?: "N/D"),
                "currency" to (question?.currency ?: "N/D")
            ), question?.questionId)

            // Picking a chip stores the amount and enables submit.
            binding?.tipsBtnComposeView?.setContent {
                ParentAdaptiveChipGroup(viewModel, { amount, valueCurrencySymbol ->
                    tipsAmount = amount
                    binding?.submitTips?.text = context?.getString(R.string.submit_tips)
                    binding?.submitTips?.isEnabled = true
                })
            }
            // Does nothing when the question argument is missing.
            binding?.submitTips?.setOnClickListener {
                question?.let {
                    submitButtonClickListener(it)
                }
            }
            // Both buttons only dismiss; onDismiss then does the same routing as after a sent tip.
            binding?.noTipsButton?.setOnClickListener {
                dialog?.dismiss()
            }
            binding?.closeButton?.setOnClickListener {
                dialog?.dismiss()
            }
            binding?.editCreditcard?.setOnClickListener {
                AnalyticsHandler.log("qna_bonus_edit_credit_card_tap", questionId = question?.questionId)
            }
            setExpertAvatar()
            setPaymentCard(arguments?.getString(KEY_CC_NUMBER))

            // The casts require a BottomSheetDialog whose sheet view is a FrameLayout; expanding
            // on show keeps the sheet from opening half-collapsed.
            dialog?.setOnShowListener { dialog ->
                val bottomSheet = (dialog as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
                val behavior = BottomSheetBehavior.from(bottomSheet)

                // Open the sheet fully expanded
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be set in onCreate, before the dialog is built, for the style to apply.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogStyle)
    }

    override fun onDestroyView() {
        // Cancels before the binding is cleared, so a late success or failure callback cannot run
        // against a destroyed view.
        questionSubscr?.unsubscribe()

        super.onDestroyView()
        binding = null
    }

    /**
     * Runs for every way the sheet closes, including back press, tapping outside, the buttons and
     * a successful submit; without a question argument it does no routing.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val keyFromHome  = arguments?.getBoolean(KEY_FROM_HOME)
        val question = arguments?.getSerializableCompat<Question>(ARG_QUESTION) ?: return
        dismissBonusScreen(question, keyFromHome, dialog = dialog)
    }

    private fun setExpertAvatar() {
        val expert = arguments?.getSerializableCompat<ExpertProfile>(KEY_EXPERT)
        // A missing photo leads to the blank avatar.
        val url: String = if (expert?.defaultPhoto != null) expert.defaultPhoto.photoUri else ""
        // run returns whichever request was built, so the placeholder, error image and circle
        // transform apply in both branches.
        Picasso.get().run {
            if (TextUtils.isEmpty(url)) {
                load(R.drawable.expert_avatar_blank)
            } else {
                load(url)
            }
        }
                .placeholder(R.drawable.expert_avatar_blank)
                .error(R.drawable.expert_avatar_blank)
                .transform(CircleTransformation)
                .into(binding?.expertAvatar)
    }

    private fun submitButtonClickListener(question: Question) {
        AnalyticsHandler.log("qna_bonus_submit", mapOf(
            "amount" to (tipsAmount?.toString() ?: "N/D"),
            "rating" to (arguments?.getInt(KEY_EXPERT_RATE)?.toString() ?: "N/D"),
            "currency" to (question.currency ?: "N/D")
        ), question.questionId)

        progress?.show()

        val questionId = question.questionId
        // The proposed answer wins; otherwise the last expert message is used, which requires
        // expertMessages to be non-empty.
        val answerId = question.proposedAnswer?.messageId
                ?: question.expertMessages.last().messageId
        val expertId = prefs.currentUser?.id
        val amount = tipsAmount ?: 0

        // The request runs on the io scheduler and reports on the main thread.
        questionSubscr = networkProvider.sendTipsToExpert(
                questionId, answerId, expertId, amount, prefs.accountInfo?.currency
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .safeSubscribe("BonusFragment.sendTipsToExpert",
                        {
                            // The flag is set before dismiss so that onDismiss, which fires from
                            // that call, sees the tip as sent.
                            isBonusSubmitted = true
                            progress?.dismiss()
                            dialog?.dismiss()
                        },
                        {
                            // On failure the sheet stays open so the user can retry, and the
                            // server message is shown as a warning.
                            progress?.dismiss()
                            val error = ApiResponseError.fromException(it)
                            val msg = ErrorHandler.getApiErrorMessage(error, it)
                            SnackbarUtil.showWarning(view, msg)
                        })
    }

    private fun setPaymentCard(paymentCardNumber: String?) {
        binding?.creditCardNumber?.text = paymentCardNumber
        context?.let {
            binding?.creditCardNumber?.setTextColor(ContextCompat.getColor(it, R.color.gray100_color))
        }
    }

    private fun goBackToQuestionList(activity: Activity) {
        NavigationUtil.goHomeWithRefresh(activity)
    }

    /**
     * Shows the favorite prompt on the activity's fragment manager and then goes straight home
     * with a refresh.
     */
    private fun openAddToFavoriteDialog(expertProfile: ExpertProfile, expertCategoryProfile: ExpertCategoryProfile) {
        val addToFavoriteDialogFragment = AddToFavoriteDialogFragment.newInstance(expertProfile, expertCategoryProfile)
        activity?.let {
            addToFavoriteDialogFragment.show(it.supportFragmentManager, "AddToFavoriteDialogFragment")
            AnalyticsHandler.log("add_to_favorites_bar_display", mapOf(
                "expert_id" to expertProfile.expertId,
                "category_id" to expertCategoryProfile.categoryId
            ))
            activity?.let {
                NavigationUtil.goHomeWithRefresh(it)
            }
        }

    }

    private fun openSecondOpinion(question: Question) {
       // Replaces the content of R.id.fragment_container with the second opinion screen for this
       // question.
       NavigationUtil.showFragment(this,
           SecondOpinionFragment.newInstance(question),
           R.id.fragment_container)
    }

    /**
     * Routes after any dismissal. With fromHome true it goes home. With fromHome false and a
     * rating of 4 or 5, the summary experiment or favorite status decides. Any other rating opens
     * a second opinion, for example rating 3 with fromHome false. A null fromHome matches no
     * branch, so nothing happens.
     */
    private fun dismissBonusScreen(
        question: Question,
        fromHome: Boolean?,
        dialog: DialogInterface
    ) {
        if (!isBonusSubmitted) {
            AnalyticsHandler.log("qna_bonus_close", mapOf(
                "rating" to (arguments?.getInt(KEY_EXPERT_RATE)?.toString() ?: "N/D")
            ), question.questionId)
        }

        val expert = arguments?.getSerializableCompat<ExpertProfile>(KEY_EXPERT)
        val expertCategory = arguments?.getSerializableCompat<ExpertCategoryProfile>(KEY_EXPERT_CATEGORY)

        when {
            fromHome == true -> {
                activity?.let {
                    goBackToQuestionList(it)
                }
            }

            fromHome == false && (arguments?.getInt(KEY_EXPERT_RATE) == 4 || arguments?.getInt(KEY_EXPERT_RATE) == 5) ->  {
                // Users in this experiment variation get the summary sheet flag set in Session
                // instead of the favorite prompt.
                if (prefs.getCustomString(Experiments.QUESTION_SUMMARY_IN_CHAT.experimentId) == Experiments.QUESTION_SUMMARY_IN_CHAT.variationId) {
                    dialog.dismiss()
                    Session.getShowSummaryBottomSheet(true)
                } else {
                    if (!ExpertHelper.isFavoriteExpert(expert?.expertId, FavoriteExpertManager.getList())) {
                        // Without both expert and category arguments, a non-favorite expert leads
                        // nowhere and no navigation happens.
                        if (expert != null && expertCategory != null) {
                            openAddToFavoriteDialog(expert, expertCategory)
                        }
                    } else {
                        activity?.let {
                            goBackToQuestionList(it)
                        }
                    }
                }
            }
            fromHome == false -> {
                openSecondOpinion(question)
            }
        }
    }

    /**
     * The keys are private, so newInstance is the only way callers can fill in the arguments this
     * fragment reads.
     */
    companion object {
        private const val ARG_QUESTION = "question"
        private const val KEY_CC_NUMBER = "key_cc_number"
        private const val KEY_EXPERT_RATE = "expert_rate"
        private const val KEY_EXPERT = "expert"
        private const val KEY_EXPERT_CATEGORY = "expert_category"
        private const val KEY_FROM_HOME = "keyFromHome"

        const val TAG = "BonusFragment"

        /**
         * fromHome defaults to false, so callers that omit it get the rating-based routing rather
         * than the return home.
         */
        fun newInstance(creditCardNumber: String, expertRate: Int, expertProfile: ExpertProfile, expertCategoryProfile: ExpertCategoryProfile, question: Question, fromHome: Boolean = false) =
                BonusFragment().apply {
                    arguments = Bundle().apply {
                        putString(KEY_CC_NUMBER, creditCardNumber)
                        putInt(KEY_EXPERT_RATE, expertRate)
                        putSerializable(KEY_EXPERT, expertProfile)
                        putSerializable(KEY_EXPERT_CATEGORY, expertCategoryProfile)
                        putSerializable(ARG_QUESTION, question)
                        putBoolean(KEY_FROM_HOME, fromHome)
                    }
                }
    }
}
