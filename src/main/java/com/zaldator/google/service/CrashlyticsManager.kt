/*
 * Wraps Firebase Crashlytics in companion functions that fetch the instance on first use, reuse it
 * afterwards, and forward log, user id, exception and custom key calls to it.
 */
package com.zaldator.google.service

import com.google.firebase.crashlytics.FirebaseCrashlytics

class CrashlyticsManager {

    companion object {

        private var _crashlytics:FirebaseCrashlytics? = null
        /**
         * The first read stores the instance in _crashlytics, and later reads return that stored
         * instance.
         */
        val crashlytics: FirebaseCrashlytics
            get() {
                if (_crashlytics == null) {
                    _crashlytics = FirebaseCrashlytics.getInstance()
                }
                return _crashlytics!!
            }

        fun log(message: String) {
            crashlytics.log(message)
        }

        fun setUserId(userId: String) {
            crashlytics.setUserId(userId)
        }

        fun recordException(throwable: Throwable) {
            crashlytics.recordException(throwable)
        }

        fun setCustomKey(key: String, value: String) {
            crashlytics.setCustomKey(key, value)
        }
    }


}
