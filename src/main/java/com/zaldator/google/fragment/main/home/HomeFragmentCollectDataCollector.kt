/*
 * Receives each user-info result and sends two cases through the same sign-out sequence: an HTTP
 * 401 error, and a success whose user has a null id. That sequence logs an analytics event, then a
 * crash log, then calls the fragment's login fallback with the invalid-link message. Loading
 * results do nothing.
 */
package com.zaldator.google.fragment.main.home

import com.zaldator.google.R
import com.zaldator.google.domain.questions.Result
import com.zaldator.google.network.response.UserInfo
import com.zaldator.google.service.AnalyticsHandler
import com.zaldator.google.service.CrashHandler
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.HttpException

// Collects user info results and signs out when the token is no longer valid
internal class HomeFragmentCollectDataCollector(
    private val homeFragment: HomeFragment,
) : FlowCollector<Result<UserInfo>> {
    override suspend fun emit(value: Result<UserInfo>) {
        when (value) {
            is Result.Error -> {
                val error = value.errorMessage
                // Only a 401 starts sign-out. Any other error, including a non-HTTP error or a
                // null errorMessage, skips straight to closing the dialog.
                if (error is HttpException && error.code() == 401) {
                    // Invalid token, fallback to login
                    AnalyticsHandler.log(
                        "app_sign_with_expired_token",
                        mapOf("case" to "activate_app")
                    )
                    CrashHandler.log(
                        "Authentication with token failed, sign out"
                    )
                    homeFragment.fallbackToLogin(
                        Throwable(
                            homeFragment.getString(R.string.app_link_invalid_message)
                        )
                    )
                }
                // This runs for every error, whether or not sign-out happened.
                homeFragment.progress?.dismiss()
            }

            is Result.Loading -> {
            }

            is Result.Success -> {
                val user = value.data
                // A success that has an id changes nothing here, and the progress dialog is left
                // as it is.
                if (user.id == null) {
                    // Invalid user, fallback to login
                    AnalyticsHandler.log(
                        "app_sign_with_expired_token",
                        mapOf("case" to "activate_app")
                    )
                    CrashHandler.log(
                        "Authentication with token failed, sign out"
                    )
                    homeFragment.fallbackToLogin(
                        Throwable(
                            homeFragment.getString(R.string.app_link_invalid_message)
                        )
                    )
                    homeFragment.progress?.dismiss()
                }
            }
        }
    }
}
