/*
 * Routes a successful answer rating to the next screen. handleFeedbackSuccess logs the rating,
 * then sends ratings of 4 or 5 to handleHighRating and every other value to a second-opinion
 * screen. For high ratings, the first stored payment source decides the path. If there is no
 * source, or its type is one of the two listed ones, the bonus is skipped and the user gets either
 * an add-to-favorites dialog or the home screen; otherwise a BonusFragment is shown. The
 * constructor supplies activity, prefs and the host fragment, while question, profiles and rating
 * arrive as method arguments.
 */
package com.zaldator.google.fragment.qna.composeComponent.endChat

import android.app.Dialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.zaldator.google.R
import com.zaldator.google.domain.experts.FavoriteExpertManager
import com.zaldator.google.fragment.qna.AddToFavoriteDialogFragment
import com.zaldator.google.fragment.secondOpinion.SecondOpinionFragment
import com.zaldator.google.model.expert.ExpertCategoryProfile
import com.zaldator.google.model.expert.ExpertProfile
import com.zaldator.google.model.question.Question
import com.zaldator.google.prefs.IPrefs
import com.zaldator.google.service.AnalyticsHandler
import com.zaldator.google.util.ExpertHelper
import com.zaldator.google.util.NavigationUtil
import com.zaldator.google.view.bonus.BonusFragment

class QnaRatingApiController(
    var expertName: String,
    var expertProfile: ExpertProfile,
    var expertCategoryProfile: ExpertCategoryProfile?,
    var question: Question,
    var progress: Dialog? = null,
    var activity: FragmentActivity,
    var prefs: IPrefs,
    var rating: Int,
    var fragment: Fragment,

    ) {
    // View listeners and handlers
    fun handleFeedbackSuccess(
        question: Question,
        expertProfile: ExpertProfile,
        expertCategoryProfile: ExpertCategoryProfile,
        rating: Int
    ) {
        val paramsMap = mapOf("rating" to rating.toString())
        // The proposed answer's question id is used when present, and the question's own id
        // otherwise.
        val questionId = question.proposedAnswer?.questionId ?: question.questionId
        AnalyticsHandler.log("qna_rate_answer", paramsMap, questionId)

        // A rating of 3 is logged as accepted but still falls to the second-opinion branch below,
        // because handleHighRating needs 4 or 5.
        if (rating >= 3) {
            val questionId2 = question.proposedAnswer?.questionId ?: question.questionId
            AnalyticsHandler.log("qna_accept_answer",
                questionId = questionId2)
        }

        // Ratings 1 to 3, and out-of-range values such as 0 or 6, all open the second opinion.
        if (rating == 4 || rating == 5) {
            handleHighRating(question, expertProfile, expertCategoryProfile, rating)
        } else {
            openSecondOpinion(question)
        }
    }

    private fun handleHighRating(
        question: Question,
        expertProfile: ExpertProfile,
        expertCategoryProfile: ExpertCategoryProfile,
        rating: Int
    ) {
        val paymentSources = prefs.accountInfo?.paymentSources
        // isNullOrEmpty smart-casts the list, so indexing [0] cannot fail. A null first element
        // compares unequal to both strings and goes to sendTips.
        if (paymentSources.isNullOrEmpty() ||
            paymentSources[0]?.paymentType == "ApplePay" ||
            paymentSources[0]?.paymentType == "PayPal"
        ) {
            // With a null or empty list the logged method is "N/A"; for example, no sources and
            // rating 5 logs paymentMethod "N/A".
            val paymentMethod = paymentSources?.firstOrNull()?.paymentType ?: "N/A"
            val paramsMap = mapOf(
                "rating" to rating.toString(),
                "paymentMethod" to paymentMethod
            )

            val questionId = question.proposedAnswer?.questionId ?: question.questionId
            AnalyticsHandler.log("qna_bonus_skip", paramsMap, questionId)

            // Only experts absent from FavoriteExpertManager's list get the dialog; known
            // favorites go straight home.
            if (!ExpertHelper.isFavoriteExpert(expertProfile.expertId, FavoriteExpertManager.getList())) {
                val questionId2 = question.questionId
                openAddToFavoriteDialog(expertProfile, expertCategoryProfile, questionId2)
            } else {
                activity?.let { NavigationUtil.goHomeWithRefresh(it) }
            }
        } else {
            sendTips(expertProfile, expertCategoryProfile, question, rating)
        }
    }

    private fun sendTips(
        expertProfile: ExpertProfile,
        expertCategoryProfile: ExpertCategoryProfile,
        question: Question,
        expertRate: Int
    ) {
        // The card number comes from the first payment source only. It becomes an empty string if
        // that source has no credit-card data.
        val cardNumber = prefs.accountInfo
            ?.paymentSources
            ?.get(0)
            ?.creditCardPaymentSource
            ?.cardNumber ?: ""
        val bonusFragment = BonusFragment.newInstance(
            cardNumber,
            expertRate,
            expertProfile,
            expertCategoryProfile,
            question
        )
        bonusFragment.show(activity.supportFragmentManager, "BonusFragment")
    }

    private fun openAddToFavoriteDialog(
        expertProfile: ExpertProfile,
        expertCategoryProfile: ExpertCategoryProfile,
        questionId: String
    ) {
        val dialogFragment = AddToFavoriteDialogFragment.newInstance(expertProfile, expertCategoryProfile)
        // Home navigation runs right after the dialog is shown, inside the same block.
        activity?.supportFragmentManager?.let {
            dialogFragment.show(it, "AddToFavoriteDialogFragment")

            val paramsMap = mapOf(
                "expert_id" to expertProfile.expertId,
                "category_id" to expertCategoryProfile.categoryId
            )
            // The display event is keyed to the plain question id passed in, not the
            // proposed-answer id used elsewhere.
            AnalyticsHandler.log("add_to_favorites_bar_display", paramsMap, questionId)

            activity?.let { NavigationUtil.goHomeWithRefresh(it) }
        }
    }

    private fun openSecondOpinion(question: Question) {
        // The second-opinion screen is placed in R.id.fragment_container through the host
        // fragment, not through activity.
        NavigationUtil.showFragment(
            fragment,
            SecondOpinionFragment.newInstance(question), R.id.fragment_container
        )
    }
}
