/*
 * Checks with the server whether an email can be used for sign-up and publishes the outcome as a
 * state that observers collect. Each call of checkEmailAvailability runs in viewModelScope, moves
 * the state to Loading, then ends in EmailAvailable, EmailExists or an Error. A missing body,
 * missing or unknown "Data" value, a failed HTTP status or any thrown exception all end in Error.
 */
package com.zaldator.google.fragment.login.signup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zaldator.google.network.mobileAppApi.IMobileAppApiRepo
import com.zaldator.google.service.CrashlyticsManager
import com.zaldator.google.util.LogUtil
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SignUpEmailViewModel @Inject constructor(
    private val mobileAppApiRepository: IMobileAppApiRepo
) : ViewModel() {
    /**
     * Starts as Idle, and stays there until the first check runs; only this class writes it, and
     * observers read it through the read-only state.
     */
    private val _state = MutableStateFlow<SignUpEmailState>(SignUpEmailState.Idle)
    val state: StateFlow<SignUpEmailState> = _state.asStateFlow()

    fun checkEmailAvailability(email: String) {
        viewModelScope.launch {
            try {
                // Loading is published before the request so the screen can react while the call
                // is pending.
                _state.value = SignUpEmailState.Loading
                
                val response = mobileAppApiRepository.checkEmailAvailability(email)
                if (response.isSuccessful) {
                    // A body that is absent or not a map becomes null here, and the check ends in
                    // an error instead of failing later on a bad cast.
                    val responseBody = response.body() as? Map<String, Any>
                    if (responseBody == null) {
                        _state.value = SignUpEmailState.Error("Invalid response from server")
                        return@launch
                    }
                    
                    // Check if the response contains the expected Data key
                    if (!responseBody.containsKey("Data")) {
                        val errorMsg = "Email check response missing Data key: $responseBody"
                        LogUtil.e(errorMsg)
                        CrashlyticsManager.log(errorMsg)
                        _state.value = SignUpEmailState.Error("Invalid server response format")
                        return@launch
                    }
                    
                    // Only these two exact strings count as a result: "EligibleForSubscription"
                    // means the email is free, while "NotEligibleForSubscription" means an account
                    // already uses it.
                    when (responseBody["Data"]) {
                        "EligibleForSubscription" -> _state.value = SignUpEmailState.Success.EmailAvailable
                        "NotEligibleForSubscription" -> _state.value = SignUpEmailState.Success.EmailExists
                        else -> {
                            val errorMsg = "Unexpected Data value: ${responseBody["Data"]}"
                            LogUtil.e(errorMsg)
                            _state.value = SignUpEmailState.Error("Unexpected response from server")
                        }
                    }
                } else {
                    // Any non-success HTTP status gives the user the same generic message, and the
                    // server's error body, if present, goes to Crashlytics.
                    _state.value = SignUpEmailState.Error("Something went wrong")
                    val errorMsg = response.errorBody()?.string() ?: "Unknown error occurred in checkEmailAvailability"
                    CrashlyticsManager.log(errorMsg)
                }
            } catch (e: Exception) {
                // Covers network failures and anything else thrown while the request runs, so the
                // state never stays stuck at Loading.
                val errorMsg = "Email check failed: ${e.message}"
                LogUtil.e(errorMsg)
                CrashlyticsManager.log("checkEmailAvailability $e")
                _state.value = SignUpEmailState.Error("Something went wrong")
            }
        }
    }
}
