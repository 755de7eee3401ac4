/*
 * Receives Firebase push messages and token refreshes for the app. onNewToken stores a new token
 * and registers it with the server when a signed-in user has push notifications on.
 * onMessageReceived logs the arrival to analytics and enqueues a JAWorker. It then passes the
 * payload to a handler picked by its "handler" key, or falls back to handleLegacyLogic when that
 * gives null. The legacy path shows a system notification, shows an on-screen notification and
 * starts the activity directly, or shows a home-screen notification. Which one depends on the
 * background or foreground state and on whether the question id has 32 characters. All intents
 * come from the make*Intent builders, which route to LoginActivity when no user is stored.
 */
package com.zaldator.google.service

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.zaldator.google.JAplication
import com.zaldator.google.activity.LoginActivity
import com.zaldator.google.activity.MainActivity
import com.zaldator.google.network.INetworkProvider
import com.zaldator.google.prefs.IPrefs
import com.zaldator.google.service.handlers.NotificationHandlerFactory
import com.zaldator.google.util.ForegroundHelper
import com.zaldator.google.util.PushNotificationsHelper
import dagger.android.AndroidInjection
import javax.inject.Inject
import me.leolin.shortcutbadger.ShortcutBadger

class JAFirebaseMessagingService : FirebaseMessagingService() {

    @Inject lateinit var prefs: IPrefs
    @Inject lateinit var networkProvider: INetworkProvider
    @Inject lateinit var workerFactory: WorkerFactory

    companion object {
        private const val TAG = "JAFirebaseMessagingSvc"
        /**
         * Payload keys read from remoteMessage.data; the routing key is read separately as the
         * literal "handler".
         */
        private const val KEY_QUESTION_ID = "qid"
        private const val KEY_MESSAGE = "message"
        private const val KEY_CAMPAIGN = "campaign"
        private const val KEY_PUSH_TITLE = "pushTitle"
        private const val KEY_BADGE = "badge"
        private const val WORKER_TAG = "JAWorker"
    }

    override fun onCreate() {
        super.onCreate()
        // Injection must run before any callback reads prefs or networkProvider, which are
        // lateinit and throw if read while still uninitialized.
        AndroidInjection.inject(this)
    }

    override fun onNewToken(newToken: String) {
        super.onNewToken(newToken)
        // Empty tokens are ignored entirely, so any token stored earlier stays in prefs.
        if (!TextUtils.isEmpty(newToken)) {
            prefs.pushNotificationsToken = newToken
            // The token is always saved, but it is sent to the server only when there is account
            // info, a current user and push notifications switched on; the completion callback is
            // empty, so the registration result is not acted on.
            prefs.accountInfo?.let {
                if (prefs.currentUser != null && prefs.pushNotificationsOn) {
                    PushNotificationsHelper.registerToken(networkProvider, it, newToken) {}
                }
            }
        }
    }

    @SuppressLint("TimberTagLength")
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        Log.d(TAG, "Message data payload: ${remoteMessage.data}")

        // find returns the first entry with the key, and for map entries that is the only one.
        val data = remoteMessage.data.asIterable()
        val questionId = data.find { it.key == KEY_QUESTION_ID }?.value
        val campaign = data.find { it.key == KEY_CAMPAIGN }?.value
        val handler = remoteMessage.data["handler"]

        // N/A stands in for any missing value so the analytics attributes never carry null.
        val errorString = "N/A"
        val analyticsArgs = mutableMapOf<String, Any>()
        // app_bundle is pn_service when ForegroundHelper reports the app in the background, and
        // main_app otherwise.
        analyticsArgs += "app_bundle" to when {
            ForegroundHelper.isAppInBackground(this) -> "pn_service"
            else -> "main_app"
        }
        analyticsArgs += "campaign" to (campaign ?: errorString)
        analyticsArgs += "handler" to (handler ?: errorString)

        // Only a 32-character question id is logged; for example, a 36-character id or a missing
        // qid both become N/A.
        val actualQuestionId = if (questionId?.length == 32) questionId else errorString

        //Log PN arrival to analytics
        AnalyticsHandler.log("pn_arrive", analyticsArgs, actualQuestionId)

        //Log PN arrival as a device event
        AnalyticsHandler.logDeviceEvent(
            AnalyticsHandler.DeviceEventAction.pushNotificationArrived,
            identifier = null,
            attributes = listOf(
                "PushNotificationCampaign" to (campaign ?: errorString),
                "PushNotificationHandler" to (handler ?: errorString)),
        )

        //Schedule a worker
        val workRequest = OneTimeWorkRequestBuilder<JAWorker>()
            .addTag(WORKER_TAG)
            .build()
        // A JAWorker is enqueued for every arriving message, whatever its content or the sign-in
        // state; the tag groups these jobs for WorkManager queries.
        WorkManager.getInstance(this).enqueue(workRequest)

        //Find suitable message handler
        val messageHandler = NotificationHandlerFactory().getHandler(handler)

        // With no stored user, neither the handler nor the legacy logic runs; otherwise the elvis
        // fallback runs whenever the left side is null, which covers both a missing handler and a
        // handler call that itself returns null.
        if (prefs.currentUser == null) {
            makeLoginIntent()
        } else {
            //if there is a handler, use it
            messageHandler?.handleNotification(data = remoteMessage.data, service = this)
                //otherwise fall back to legacy code

                ?: handleLegacyLogic(data)
        }
    }

    /**
     * Works on the same entry list as onMessageReceived and checks three cases in order:
     * background with a 32-character question id, foreground with such an id, and everything else.
     */
    private fun handleLegacyLogic(data: Iterable<Map.Entry<String, String>>) {
        // Legacy behaviour
        val questionId = data.find { it.key == KEY_QUESTION_ID }?.value
        val message = data.find { it.key == KEY_MESSAGE }?.value
        val campaign = data.find { it.key == KEY_CAMPAIGN }?.value
        val pushTitle = data.find { it.key == KEY_PUSH_TITLE }?.value
        // badge is parsed with toInt wherever it is used, so a non-numeric value throws
        // NumberFormatException.
        val badge = data.find { it.key == KEY_BADGE }?.value

        if (ForegroundHelper.isAppInBackground(this) && questionId != null && questionId.length == 32) {
            // makeIntent with triggeredFromNotification true gives the action_open_qna intent;
            // without a badge value no notification is shown in this branch.
            makeIntent(questionId, message, true, campaign).let { intent ->
                if (badge != null) {
                    showNotification(intent, message, pushTitle, badge.toInt())
                }
            }
        } else if (ForegroundHelper.isAppInForeground(this) && questionId != null && questionId.length == 32) {
            // The flag stays true for 500 ms on the main looper, so code reading
            // JAplication.notificationOnScreenShown sees the in-app notification as still being
            // processed.
            JAplication.notificationOnScreenShown = true
            // The activity is started right away with the refresh action, while a tappable
            // notification is prepared separately with the Q&A action.
            passControlToActivity(questionId, message, campaign)

            makeQnaIntent(questionId, message, true, campaign).let { intent ->
                if (badge != null) {
                    val count = badge.toInt()
                    ShortcutBadger.applyCount(applicationContext, count)
                    if (JAplication.currentQuestionId != questionId) {       //Do not show notification in QnA screen
                        showMessageNotification(intent, message, pushTitle, count)
                    }
                }
            }

            // Wait for the end of in-app notification processed
            Handler(Looper.getMainLooper()).postDelayed({
                JAplication.notificationOnScreenShown = false
            }, 500)  // 500 millisecond
        } else {
            // Reached when the id is missing or not 32 characters, or when ForegroundHelper
            // reports neither background nor foreground; only an invalid id with the app in the
            // background and a non-empty message produces a home-screen notification.
            if (questionId == null || questionId.length != 32) {
                if (ForegroundHelper.isAppInBackground(this)) {
                    if (message != null && message.isNotEmpty()) {
                        showNotification(
                            intent = makeIntentForHomeScreen(campaign),
                            message = message,
                            pushTitle = pushTitle,
                            badge = badge?.toInt())
                    }
                }
            } else {
                // Here the id is valid but the app was reported as neither background nor
                // foreground, so the activity is started directly and only the launcher badge is
                // updated.
                passControlToActivity(questionId, message, campaign)
                if (badge != null) {
                    val count = badge.toInt()
                    ShortcutBadger.applyCount(applicationContext, count)
                }
            }
        }
    }

    /**
     * Wraps the intent as a one-shot immutable PendingIntent; the request code is the current time
     * truncated to Int, so notifications posted at different milliseconds get distinct request
     * codes and do not replace each other's PendingIntent.
     */
    private fun showNotification(intent: Intent, message: String?, pushTitle: String?, badge: Int?) {
        val pendingIntent = PendingIntent.getActivity(applicationContext, System.currentTimeMillis().toInt(),
                intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
        PushNotificationsHelper.showNotification(this, pushTitle, message, pendingIntent, badge)
    }

    /**
     * Same wrapping as showNotification, but first marks the passed intent with
     * in_app_notification and hands it to the on-screen variant; badge is required here.
     */
    private fun showMessageNotification(intent: Intent, message: String?, pushTitle: String?, badge: Int) {
        val pendingIntent = PendingIntent.getActivity(applicationContext, System.currentTimeMillis().toInt(),
                intent.apply {
                    putExtra("in_app_notification", true)
                }, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
        PushNotificationsHelper.showOnScreenNotification(this, pushTitle, message, pendingIntent, badge)
    }

    private fun passControlToActivity(questionId: String, message: String?, campaign: String?) {
        // Starts MainActivity immediately with triggered_by_notification false; the NEW_TASK flag
        // set in makeIntent is what allows starting an activity from a service context.
        startActivity(makeIntent(questionId, message, false, campaign))
    }

    /**
     * The action depends on triggeredFromNotification: true opens the Q&A screen, and false asks
     * MainActivity to refresh the question.
     */
    private fun makeIntent(questionId: String, message: String?, triggeredFromNotification: Boolean, campaign: String?): Intent {
        return if (prefs.currentUser == null) makeLoginIntent()
        else Intent(if (triggeredFromNotification) "action_open_qna" else "com.zaldator.google.action.REFRESH_QUESTION", null, applicationContext, MainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra("questionId", questionId)
            putExtra("campaign", campaign)
            putExtra("pushNotificationActionCompleted", true)
            putExtra("notification_message", message)
            putExtra("triggered_by_notification", triggeredFromNotification)
        }
    }

    /**
     * Puts the same extras as makeIntent but always uses the Q&A action, even when
     * triggeredFromNotification is false.
     */
    private fun makeQnaIntent(questionId: String, message: String?, triggeredFromNotification: Boolean, campaign: String?): Intent {
        return if (prefs.currentUser == null) makeLoginIntent()
        else Intent("action_open_qna", null, applicationContext, MainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra("questionId", questionId)
            putExtra("campaign", campaign)
            putExtra("pushNotificationActionCompleted", true)
            putExtra("notification_message", message)
            putExtra("triggered_by_notification", triggeredFromNotification)
        }
    }

    /**
     * Carries only campaign and the completion flag, with no question id or message.
     */
    private fun makeIntentForHomeScreen(campaign: String?): Intent {
        return if (prefs.currentUser == null) makeLoginIntent()
        else Intent("action_open_home_screen", null, applicationContext, MainActivity::class.java).apply {
            putExtra("pushNotificationActionCompleted", true)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra("campaign", campaign)
        }
    }

    /**
     * Every intent builder falls back to this when no current user is stored.
     */
    private fun makeLoginIntent() =
        Intent(applicationContext, LoginActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        }

}
