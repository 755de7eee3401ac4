/*
 * Builds the "app_session" analytics event from prefs and sends it. Each field is kept as a
 * "key=value" string in object properties that live as long as the process. A user with a non-null
 * id gets yes/no values from account info and prefs; otherwise the fields get blank values. Any
 * exception is logged through LogUtil and swallowed.
 */
package com.zaldator.google.util

import com.zaldator.google.prefs.IPrefs
import com.zaldator.google.service.AnalyticsHandler

/**
 * some values in user session should persist
 * until user session is terminated, so we store
 * them in static state.
 *
 * It will be reset automatically on app kill,
 * since this object is stored under RAM.
 */
object UpdateUserSessionObject {
    /**
     * Reading any of these lateinit properties before sendUserSessionEvent assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var platform: String
    lateinit var userId: String
    lateinit var subsValue: String
    lateinit var subscriber: String
    lateinit var loginMethod: String
    lateinit var pushNotificationEnabled: String
    lateinit var pushNotificationEnabledValue: String
    lateinit var employeeBenefit: String
    lateinit var employeeBenefitValue: String

    fun sendUserSessionEvent(prefs: IPrefs) {
        try {
            platform = "platform=Android"
            val user = prefs.currentUser
            if (user?.id != null) {
                val accountInfo = prefs.accountInfo
                userId = "userId=" + user.id
                subsValue =
                    if (accountInfo != null && accountInfo.isSubscriptionActive) "yes" else "no"
                subscriber = "subscriber=" + subsValue
                // This when has no else. With neither token nor password set, loginMethod keeps
                // the value from an earlier call. On a first call, reading it below throws, the
                // catch takes over, and no event is sent.
                when {
                    user.loginToken != null -> loginMethod =
                        "loginMethod=autologin_token"
                    user.password != null -> loginMethod =
                        "loginMethod=username_password"
                }
                pushNotificationEnabledValue = if (prefs.pushNotificationsOn) "yes" else "no"
                pushNotificationEnabled =
                    "pushNotificationsEnabled=" + pushNotificationEnabledValue
                employeeBenefitValue =
                    if (accountInfo != null && accountInfo.isEmployeeBenefits) "yes" else "no"
                employeeBenefit =
                    "isEmployeeBenefits=" + employeeBenefitValue
            }else{
                // setting values empty for values after logout
                userId = "userId= "
                // This branch leaves subsValue, pushNotificationEnabledValue and
                // employeeBenefitValue holding whatever an earlier call set.
                subscriber = "subscriber= "
                loginMethod = "loginMethod= "
                pushNotificationEnabled = "pushNotificationsEnabled= "
                employeeBenefit = "isEmployeeBenefits= "
            }


            // Each map value repeats its own key prefix, for example "subscriber" maps to
            // "subscriber=yes".
            AnalyticsHandler.log(
                "app_session", mapOf(
                    "platform" to platform,
                    "subscriber" to subscriber,
                    "userId" to userId,
                    "loginMethod" to loginMethod,
                    "pushNotificationEnabled" to pushNotificationEnabled,
                    "employeeBenefit" to employeeBenefit
                )
            )

            LogUtil.e(
                "GA event called for user_session   " + arrayOf(
                    platform,
                    subscriber,
                    userId,
                    loginMethod,
                    pushNotificationEnabled,
                    employeeBenefit
                ).contentToString()
            )
        } catch (e: Exception) {
            LogUtil.e(e.message)
        }
    }
}
