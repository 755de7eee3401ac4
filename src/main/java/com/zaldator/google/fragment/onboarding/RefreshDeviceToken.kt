/*
 * Refreshes the push token outside onboarding: it fetches the current Firebase token, falls back
 * to the one stored in prefs when fetching fails, and registers it with the backend. Unlike the
 * onboarding screen it shows no UI and never navigates, and it writes the token to prefs only
 * after registration succeeds.
 */
package com.zaldator.google.fragment.onboarding

import android.text.TextUtils
import com.google.firebase.messaging.FirebaseMessaging
import com.zaldator.google.network.INetworkProvider
import com.zaldator.google.prefs.IPrefs
import com.zaldator.google.service.CrashHandler
import com.zaldator.google.util.LogUtil
import com.zaldator.google.util.PushNotificationsHelper

class RefreshDeviceToken(
    private val prefs: IPrefs,
    private val networkProvider: INetworkProvider
) {
    fun refreshDeviceToken() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener { tokenTask ->
            if (!tokenTask.isSuccessful) {
                // Only a previously stored token can stand in for a failed fetch; with none, the
                // failure is reported and nothing is registered.
                if (!TextUtils.isEmpty(prefs.getPushNotificationsToken())) {
                   val oldToken = prefs.getPushNotificationsToken()
                    registerDeviceToken(oldToken)
                } else {
                    CrashHandler.assertCondition(
                        false,
                        "Error during receiving push device token"
                    )
                }
                return@addOnCompleteListener
            }

            val token = tokenTask.result
            registerDeviceToken(token)
        }
    }

    private fun registerDeviceToken(token: String) {
        PushNotificationsHelper.registerToken(networkProvider, prefs.getAccountInfo(), token, {
            prefs.setPushNotificationsToken(token)
            LogUtil.e("Updated push token")
        }, { exception ->
            CrashHandler.assertCondition(false, "Error during registration push device token")
        })
    }
}
