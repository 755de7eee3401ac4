package com.zaldator.google.util

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight

import com.zaldator.google.R
import com.zaldator.google.model.SubscriptionOffer

/**
 * Builds the legal disclaimers under the sign-in and card forms, with the Terms of Service and
 * Privacy Policy parts tappable.
 */
class StringLinkUtils {

    /**
     * "By continuing, you agree to our Terms of Service", with the terms part opening onTermsClick.
     */
    fun createTermsLink(textView: TextView, onTermsClick: () -> Unit) {
        val res = textView.resources
        val text = SpannableStringBuilder()
            .append(res.getString(R.string.new_funnel_disclaimer_start))
            .append(" ")
        appendLink(text, res.getString(R.string.new_funnel_disclaimer_tos), onTermsClick)
        show(textView, text)
    }

    /**
     * "By continuing, you agree to our Terms of Service and Privacy Policy apply.", with both
     * parts tappable.
     */
    fun createSipCCTermsLink(textView: TextView, onTermsClick: () -> Unit, onPrivacyClick: () -> Unit) {
        val res = textView.resources
        val text = SpannableStringBuilder()
            .append(res.getString(R.string.new_funnel_disclaimer_start))
            .append(" ")
        appendLink(text, res.getString(R.string.new_funnel_disclaimer_tos), onTermsClick)
        text.append(" ").append(res.getString(R.string.and)).append(" ")
        appendLink(text, res.getString(R.string.new_funnel_disclaimer_pp), onPrivacyClick)
        text.append(" ").append(res.getString(R.string.new_funnel_disclaimer_end))
        show(textView, text)
    }

    /**
     * The charges text with both prices (currency symbol and amount, as the text shows them) in
     * bold.
     */
    fun getSipCcSubtitle(text: String, subscriptionOffer: SubscriptionOffer): AnnotatedString {
        val prices = listOf(
            "${subscriptionOffer.currencySymbol ?: ""}${subscriptionOffer.offerJoinFeePrice ?: ""}",
            "${subscriptionOffer.currencySymbol ?: ""}${subscriptionOffer.offerPrice ?: ""}"
        )
        return buildAnnotatedString {
            append(text)
            var from = 0
            for (price in prices) {
                val start = text.indexOf(price, from)
                if (price.isEmpty() || start < 0) {
                    continue
                }
                addStyle(SpanStyle(fontWeight = FontWeight.Bold), start, start + price.length)
                from = start + price.length
            }
        }
    }

    private fun appendLink(text: SpannableStringBuilder, link: String, onClick: () -> Unit) {
        val start = text.length
        text.append(link)
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                onClick()
            }
        }, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    private fun show(textView: TextView, text: CharSequence) {
        textView.text = text
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
