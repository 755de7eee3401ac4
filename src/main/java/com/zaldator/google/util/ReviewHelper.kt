/*
 * Wraps the Play In-App Review API around two pieces of shared state. initialize creates the
 * ReviewManager and asynchronously requests a ReviewInfo, caching it only on success. askForReview
 * later launches the review flow with that cached info and logs analytics. Until a request
 * succeeds, askForReview does nothing.
 */
package com.zaldator.google.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

import androidx.core.app.ComponentActivity

import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.zaldator.google.service.AnalyticsHandler
import com.zaldator.google.service.CrashHandler

object ReviewHelper {
    /**
     * Stays null if the request fails or has not finished yet, so askForReview silently skips.
     */
    var reviewInfo: ReviewInfo? = null
    /**
     * Read in askForReview only after reviewInfo is non-null, which happens only after initialize
     * has assigned this.
     */
    lateinit var manager: ReviewManager

    fun initialize(ctx: Context) {
        manager =  ReviewManagerFactory.create(ctx)

        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if(task.isSuccessful) {
                reviewInfo = task.result
            } else {
                AnalyticsHandler.log("rate_alert_not_available", mapOf("trigger" to "accept_answer"))
            }
        }
    }

    fun askForReview(activity: Activity) {
        reviewInfo?.let {
            // Integer seconds: 1900 ms gives 1, which is not logged; 2500 ms gives 2, which is
            // logged as a display. The completion callback carries no display flag, so duration is
            // the only signal used here.
            val startTime = System.currentTimeMillis()
            manager.launchReviewFlow(activity,
                it
            ).addOnCompleteListener { _ ->
                val finishTime = System.currentTimeMillis()
                val elapsedTime = (finishTime - startTime) / 1000
                if (elapsedTime > 1) {
                    AnalyticsHandler.log("rate_alert_display", mapOf("trigger" to "accept_answer"))
                }
            }.addOnFailureListener {
                AnalyticsHandler.log("rate_alert_not_available", mapOf("trigger" to "accept_answer"))
                CrashHandler.assertCondition(false, "Rate alert was not initialized: ${it.message}")
            }
        }
    }

    /**
     * Follows the baseContext chain until a context matches the reified type, and returns null
     * once it reaches a non-wrapper. Inside this function, Activity is the type parameter, not
     * android.app.Activity.
     */
    inline fun <reified Activity : ComponentActivity> Context.getActivity(): Activity? {
        var currentContext = this
        while (currentContext is ContextWrapper) {
            if (currentContext is Activity) {
                return currentContext
            }
            currentContext = currentContext.baseContext
        }
        return null
    }
}
