/*
 * Collects app analytics. log builds a parameter map from session defaults merged with the
 * caller's values, converts it to a Bundle and sends it to Firebase Analytics. logDeviceEvent
 * posts selected actions to the backend through the network provider. setup must run first,
 * because it stores the prefs, network provider and Firebase instance that the other calls read;
 * until then the Firebase calls are skipped. logScreen records the current screen in shared state
 * so later events carry it, and each log call refreshes user properties from prefs before sending.
 */
package com.zaldator.google.service

import android.content.Context
import android.os.Bundle
import android.util.Log

import com.google.firebase.analytics.FirebaseAnalytics
import com.zaldator.google.JAplication
import com.zaldator.google.analytics.EventParameters
import com.zaldator.google.analytics.UserProperties
import com.zaldator.google.model.CurrentUser
import com.zaldator.google.model.accountinfo.AccountInfo
import com.zaldator.google.network.INetworkProvider
import com.zaldator.google.network.request.LogDeviceEventRequest
import com.zaldator.google.prefs.IPrefs
import com.zaldator.google.util.safeSubscribe

import rx.schedulers.Schedulers

object AnalyticsHandler {

    /**
     * Each constant's value is the action name that logDeviceEvent sends to the backend, and the
     * constant also decides the event category there.
     */
    enum class DeviceEventAction(val value: String) {
        questionPosted("QuestionPosted"),
        questionReply("QuestionReply"),
        questionView("QuestionView"),
        responseView("ResponseViewed"),
        subscriptionTaken("SubscriptionTaken"),
        mobileAppLogin("MobileAppLogin"),
        pushNotificationArrived("PushNotificationArrived"),
        pushNotificationOpened("PushNotificationOpened")
    }

    /**
     * Names of events logged from more than one place.
     */
    object Event {
        const val CHATBOT_FINISH = "chatbot_finish"
    }

    /**
     * Null until setup runs; every use is a safe call, so events logged before setup never reach
     * Firebase.
     */
    private var firebaseAnalytics: FirebaseAnalytics? = null

    /**
     * Last screen passed to logScreen, sent as the Screen parameter on every later log event; null
     * before the first screen.
     */
    private var screen: String? = null
    private var prefs: IPrefs? = null
    private var networkProvider: INetworkProvider? = null

    @JvmStatic
    fun setup(context: Context, prefs: IPrefs, networkProvider: INetworkProvider) {
        this.prefs = prefs
        this.networkProvider = networkProvider
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    }

    /**
     * Runs on each log call. The user id and subscriber flag are set only when the stored user has
     * an id, while the partner property is always set. Subscriber is "yes" only when isMember is
     * exactly true, so missing account info gives "no".
     */
    private fun setDefaultUserProperties() {
        val currentUser: CurrentUser? = prefs?.currentUser

        if (currentUser?.id != null) {
            val accountInfo: AccountInfo? = prefs?.accountInfo
            firebaseAnalytics?.setUserId(accountInfo?.universalUserId)
            setFirebaseUserProperty(
                UserProperties.Subscriber.propertyName,
                if (accountInfo?.isMember == true) "yes" else "no"
            )
        }
        setFirebaseUserProperty(UserProperties.Partner.propertyName, "COM")
    }

    private fun eventDefaultParameters(): Map<String, Any?> {
        val currentUser = prefs?.currentUser

        // Login method is chosen by first match: a user with both a login token and an access
        // token reports autologin_token, and a user with neither, or no stored user, reports
        // email_password.
        val parameters = mapOf(
            EventParameters.LoginMethod.propertyName to when {
                currentUser?.loginToken != null -> "autologin_token"
                currentUser?.tokenCredentials?.accessToken != null -> "jwt_token"
                else -> "email_password"
            },
            EventParameters.PushNotificationsEnabled.propertyName to
                    if (prefs?.getPushNotificationsOn() == true) "yes" else "no",
            EventParameters.OfflineMode.propertyName to !JAplication.isReachable,
            EventParameters.ActiveQuestions.propertyName to JAplication.activeQuestionNumber,
            EventParameters.UnreadAnswers.propertyName to JAplication.unreadAnswersNumber,
            EventParameters.Screen.propertyName to screen,
            EventParameters.Experiments.propertyName to prefs?.getCustomString("experimentsList"),
            EventParameters.InstallationId.propertyName to prefs?.getCustomString("installation_id")
            )
        return parameters
    }

    @JvmStatic
    fun log(
        action: String,
        params: Map<String, Any?>? = null,
        questionId: String? = null
    ) {
        // A missing Firebase instance is reported to CrashHandler, but the method keeps going; the
        // final logEvent is a safe call, so no event is sent in that case.
        if (firebaseAnalytics == null) {
            Log.i("GA", "Firebase tracker not initialized ")
            CrashHandler.sendError(Exception("Firebase tracker not initialized "), "Firebase tracker not initialized ")
        }

        setDefaultUserProperties()

        val defaultParams = eventDefaultParameters()
        // Caller values win on key clashes because the right-hand map of + overrides, so passing
        // Screen=home replaces the stored screen for this event only.
        val finalParams = params?.let { defaultParams + it } ?: defaultParams
        // Combine ALL parameters into a single string for logging
        val allParamsString = finalParams.entries.joinToString(", ") { "${it.key}=${it.value}" }
        if (allParamsString.isEmpty()) {
            Log.i("GA", "Action: $action, QuestionId:  $questionId")
        }else {
            Log.i("GA", "Action: $action, Params: $allParamsString, QuestionId:  $questionId")
        }
        
        // Convert the map to a Bundle, handling different parameter types
        val bundle = Bundle()
        // Null values and unlisted types are skipped with a warning instead of added, as with the
        // screen before logScreen has run. Booleans are stored as text, so OfflineMode arrives as
        // "true" or "false", and strings keep only their first 100 characters.
        for ((key, value) in finalParams) {
            when (value) {
                is String -> bundle.putString(key, value.take(100)) // Truncate to 100 chars
                is Int -> bundle.putInt(key, value)
                is Long -> bundle.putLong(key, value)
                is Double -> bundle.putDouble(key, value)
                is Boolean -> bundle.putString(key, value.toString())
                else -> Log.w("GA", "Unsupported parameter type for key: $key")
            }
        }
        
        // Added after the map loop, so it overwrites any question_id key passed in params.
        if (questionId != null) {
            bundle.putString("question_id", questionId)
        }
        
        firebaseAnalytics?.logEvent(action, bundle)
    }

    @JvmStatic
    fun log(action: String) {
        log(action, null, null)
    }

    @JvmStatic
    fun log(action: String, map: Map<String, Any?>?) {
        log(action, map, null)
    }

    @JvmStatic
    fun logScreen(screen: String) {
        // Stored before the initialization check, so later events carry this screen even when this
        // view itself cannot be sent.
        this.screen = screen
        Log.i("GA", "Screen Event ----> $screen")

        if (firebaseAnalytics == null) {
            Log.i("GA", "firebaseAnalytics not initialized yet");
            return;
        }

        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, screen)
        }
        firebaseAnalytics?.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
        Log.i("Firebase", "Screen View Logged: $screen")
    }

    private fun setFirebaseUserProperty(propertyName: String, value: String) {
        firebaseAnalytics?.setUserProperty(propertyName, value)
    }

    @JvmStatic
    fun logDeviceEvent(
        action: DeviceEventAction,
        identifier: String?,
        attributes: List<Pair<String, String>>?
    ) {
        // The body runs only when CrashHandler.assertCondition returns true for the stored-user
        // check, and the !! reads of prefs and currentUser below depend on that check.
        if (CrashHandler.assertCondition(prefs?.currentUser != null, "Current user not found")) {
            // The four question actions map to Question and subscriptionTaken maps to
            // Subscription; login and push notification actions fall to Unknown.
            val category = when (action) {
                DeviceEventAction.questionPosted,
                DeviceEventAction.questionReply,
                DeviceEventAction.questionView,
                DeviceEventAction.responseView -> "Question"
                DeviceEventAction.subscriptionTaken -> "Subscription"
                else -> "Unknown"
            }

            // Sent on the IO scheduler, with failures turned into null and the result ignored, so
            // a failed post never reaches the caller; with no stored provider, no request is made.
            networkProvider
                ?.logDeviceEvent(
                    LogDeviceEventRequest(
                        action.value,
                        category,
                        identifier,
                        prefs!!.currentUser!!.id,
                        attributes
                    )
                )
                ?.subscribeOn(Schedulers.io())
                ?.onErrorReturn { null }
                ?.safeSubscribe("AnalyticsHandler.logDeviceEvent") {
                }
        }
    }
}
