/*
 * Runs two startup checks against the same mobile config endpoint. The first stores the Pearl AI
 * search flag and chatbot aliases in prefs, then creates or re-authenticates a guest user, either
 * concurrently or in sequence, and reports a Triple of flags to a callback. The second reads an
 * upgrade flag and publishes show or hide events for an update dialog. It publishes them through a
 * StateFlow held in the companion object, so every instance writes to and reads the same flow. The
 * shared isMobileConfigChecked flag lets later config calls answer from prefs, and the
 * GuestUserSession singleton holds the guest id once it is known.
 */
package com.zaldator.google.fragment.main.chatbot.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zaldator.google.network.guest.GuestUserRepo
import com.zaldator.google.network.guest.GuestUserSession
import com.zaldator.google.network.mobileAppApi.IMobileAppApiRepo
import com.zaldator.google.network.revizely.ExperimentUtil.isMobileConfigChecked
import com.zaldator.google.network.revizely.ExperimentUtil.isPearlAISearchV2AssignmentChecked
import com.zaldator.google.network.revizely.Experiments
import com.zaldator.google.network.revizely.StandAloneExperimentController
import com.zaldator.google.prefs.IPrefs
import com.zaldator.google.service.AnalyticsHandler
import com.zaldator.google.util.LogUtil
import com.zaldator.google.util.updateapp.AppUpdateResult
import javax.inject.Inject
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Prefs keys for the main and variation chatbot alias. getMobileConfig writes these same keys as
 * string literals rather than through the constants.
 */
const val mobileConfigKey = "mobile_config"
const val variationMobileConfigKey = "variation_mobile_config"

/**
 * JSON field names in the mobile config response; getMobileConfig parses the same names as
 * literals.
 */
const val PEARL_AI_SEARCH_CHATBOT = "pearlAiSearchChatbot"
const val PEARL_AI_SEARCH_ENABLED = "pearlAiSearchEnabled"
const val PEARL_AI_SEARCH_VARIATION_CHATBOT = "pearlAiSearchVariationChatbot"
const val CHAT_BOT_ALIAS = "chatBotAlias"
const val DATA = "data"

class MobileConfigViewModel @Inject constructor(
    private val prefs: IPrefs,
    private val standAloneExperimentController: StandAloneExperimentController,
    private val mobileAppApi: IMobileAppApiRepo,
    private val guestUserRepo: GuestUserRepo
) : ViewModel() {
    
    companion object {
        // Shared by every instance: Dagger injects a new view model into each activity and dialog,
        // and the update dialog's retry must reach the activity's observer.
        private val _eventFlow = MutableStateFlow<MobileConfigEvent>(MobileConfigEvent.HideDialog)
    }
    /**
     * Read-only view of the shared flow. It starts as HideDialog, and a new collector first
     * receives the latest value. Assigning a value equal to the current one emits nothing.
     */
    val eventFlow: StateFlow<MobileConfigEvent> = _eventFlow.asStateFlow()
    
    /**
     * Performs mobile config setup and guest user setup concurrently
     * Returns a callback with (mobileConfigSuccess, guestUserSuccess, completedWithoutError)
     */
    fun setupMobileConfigGuestUserAndExperimentAsync(
        onComplete: (Triple<Boolean, Boolean, Boolean>) -> Unit
    ) {
        // viewModelScope runs on the main dispatcher, so onComplete is invoked on the main thread
        // here.
        viewModelScope.launch {
            try {
                // Launch both operations concurrently
                val mobileConfigDeferred = async {
                    getMobileConfig()
                }
                
                // Guest setup starts without waiting for the config result, unlike
                // setupMobileConfigGuestUser, which skips it when the config returns false.
                val guestUserDeferred = async {
                    setUpGuestUserIfNeeded()
                }

                // Wait for both to complete
                val mobileConfigSuccess = mobileConfigDeferred.await()
                // Both tasks are already running, so awaiting in this order does not delay either
                // of them.
                val guestUserSuccess = guestUserDeferred.await()
                // Here the third value is true whenever no exception escaped.
                // setupMobileConfigGuestUser passes false on every path, so a caller can only rely
                // on it from this method.
                onComplete(Triple(mobileConfigSuccess, guestUserSuccess, true))
            } catch (e: Exception) {
                LogUtil.e("Error in concurrent operations: ${e.message}")
                // Any escaped exception reports all three values as false, even if one task had
                // already succeeded.
                onComplete(Triple(false, false, false))
            }
        }
    }
    
    /**
     * Performs mobile config and guest user setup in sequence
     * If mobile config fails, guest user setup is skipped
     * Returns a callback with (mobileConfigSuccess, guestUserSuccess, false)
     */
    fun setupMobileConfigGuestUser(
        onComplete: (Triple<Boolean,Boolean, Boolean>) -> Unit
    ) {
        // Runs on Dispatchers.IO, so onComplete is called on a background thread and a caller
        // touching UI must switch threads itself.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Execute mobile config call first
                val mobileConfigSuccess = getMobileConfig()
                
                // getMobileConfig also returns false when the config says Pearl AI search is
                // disabled. For example, pearlAiSearchEnabled = false yields (false, false, false)
                // without any guest setup.
                if (!mobileConfigSuccess) {
                    LogUtil.e("Guest user setup failed, skipping remaining operations")
                    onComplete(Triple(false, false, false))
                    return@launch
                }
                LogUtil.e("Mobile config successful, proceeding to Create Guest user")
                // Create Guest user
                val guestUserSuccess = setUpGuestUserIfNeeded()
                if (guestUserSuccess) {
                    LogUtil.e("Guest user setup successful")
                    onComplete(Triple(true, true, false))
                } else {
                    LogUtil.e("Mobile config failed, skipping Pearl AI Search assignment")
                    onComplete(Triple(true, false, false))
                }
            } catch (e: Exception) {
                LogUtil.e("Error in sequential operations: ${e.message}")
                onComplete(Triple(false, false, false))
            }
        }
    }

    /**
     * Has three cases. With no guest in prefs it creates one. With a stored guest but an empty
     * session id it authenticates with the stored credentials. With both present it returns true
     * without a network call.
     */
    suspend fun setUpGuestUserIfNeeded(): Boolean {
        if (prefs.loadGuestUser() == null) {
            try {
                val result = guestUserRepo.createGuestUser()
                if (result.isSuccess) {
                    val info = prefs.loadGuestUser()
                    // The id is read back from prefs after creation rather than from the result.
                    // If prefs still return null, the session id becomes an empty string while the
                    // method still returns true.
                    GuestUserSession.getInstance().userId = info?.userId ?: ""
                    LogUtil.e("Guest user created successfully with email: ${info?.email} (userId: ${info?.userId})")
                    return true
                } else {
                    LogUtil.e("Failed to create guest user: ${result.exceptionOrNull()?.message}")
                    return false
                }
            } catch (e: Exception) {
                LogUtil.e("Error creating guest user: ${e.message}")
                return false
            }
        } else {
            // An empty in-memory id means the stored guest has not been authenticated in this
            // session yet.
            if (GuestUserSession.getInstance().userId.isEmpty()) {
                val loadGuestUser = prefs.loadGuestUser()
                // A missing stored user becomes a failure Result, so both cases share the branch
                // below. authenticateUser sits outside any try here, so its exceptions reach the
                // caller's catch.
                val result = loadGuestUser?.let { user ->
                    guestUserRepo.authenticateUser(user.userId, user.email, user.password)
                } ?: Result.failure(Exception("Guest user not found in prefs"))
                if (result.isSuccess) {
                    // The session id comes from the authentication response, not from the stored
                    // userId.
                    GuestUserSession.getInstance().userId = result.getOrNull()?.id ?: ""
                    LogUtil.e("Guest user authenticated successfully with email: ${result.getOrNull()?.username} and userID: ${GuestUserSession.getInstance().userId}")
                    return true
                } else {
                    LogUtil.e("Failed to authenticate guest user: ${result.exceptionOrNull()?.message}")
                    return false
                }
            } else {
                LogUtil.e("Guest user already exists")
                // Non-null because this branch follows the non-null check above.
                val loadGuestUser = prefs.loadGuestUser()!!
                LogUtil.e("Guest user: ${loadGuestUser.userId}   ${loadGuestUser.email}")
                return true
            }
        }
    }
    
    /**
     * Fetches mobile config and returns whether an app update is needed
     */
    suspend fun getMobileVersionUpdateFlag(): AppUpdateResult {
        // isRequestSuccessful is true only when data.isAppUpgradeNeeded is present. Every other
        // path returns (false, false), which checkAndShowUpdateDialog treats as an error. For
        // example, {"data":{}} produces (false, false).
        return try {
            val result = mobileAppApi.getMobileConfig()
            
            if (result.isFailure) {
                LogUtil.e("Error fetching mobile config: ${result.exceptionOrNull()?.message}")
                return AppUpdateResult(
                    isUpdateNeeded = false,
                    isRequestSuccessful = false
                )
            }
            
            // A null body becomes "", and JSONObject("") throws a JSONException, which the catch
            // below turns into a failed result.
            val responseJson = result.getOrNull() ?: ""
            val response = JSONObject(responseJson)
            
            if (response.has("data")) {
                val dataObject = response.getJSONObject("data")
                if (dataObject.has("isAppUpgradeNeeded")) {
                    // getBoolean accepts a JSON boolean or the strings "true"/"false". Any other
                    // type throws and ends in the catch.
                    val isUpgradeNeeded = dataObject.getBoolean("isAppUpgradeNeeded")
                    LogUtil.i("Mobile config fetched successfully. Update needed: $isUpgradeNeeded")
                    return AppUpdateResult(
                        isUpdateNeeded = isUpgradeNeeded,
                        isRequestSuccessful = true
                    )
                } else {
                    LogUtil.e("No 'isAppUpgradeNeeded' field in mobile config response")
                }
            } else {
                LogUtil.e("No 'data' field in mobile config response")
            }
            
            AppUpdateResult(
                isUpdateNeeded = false,
                isRequestSuccessful = false
            )
        } catch (e: Exception) {
            LogUtil.e("Exception while fetching mobile config: ${e.message}")
            AppUpdateResult(
                isUpdateNeeded = false,
                isRequestSuccessful = false
            )
        }
    }

    /**
     * Check update dialog should be shown or not.
     * If we show error dialog, we log analytic event.
     *
     * @param retried whether this check was initiated by user retry action
     */
    fun checkAndShowUpdateDialog(retried: Boolean = false) {
        // The result goes to the companion flow, so whichever instance is observing sees it, not
        // only this one.
        viewModelScope.launch {
            LogUtil.i("Checking for app update...")
            val updateResult = getMobileVersionUpdateFlag()
            LogUtil.i("Update check result - Update needed: ${updateResult.isUpdateNeeded}, Request successful: ${updateResult.isRequestSuccessful}")
            // Only show dialog if update is needed or if request failed (show error dialog)
            if (!updateResult.isUpdateNeeded && updateResult.isRequestSuccessful) {
                LogUtil.i("No update needed and request successful - hiding dialog")
                _eventFlow.value = MobileConfigEvent.HideDialog
            } else {
                LogUtil.i("Showing update dialog")
                _eventFlow.value = MobileConfigEvent.ShowUpdateDialog(updateResult)
                if (!updateResult.isRequestSuccessful) {
                    // Logged only for failed requests; from_retry tells first attempts apart from
                    // retries.
                    AnalyticsHandler.log("app_config_load_fail", 
                        mapOf("from_retry" to retried))
                }
            }
        }
    }

    /**
     * Retry update check when user taps retry button.
     * Logs the tap and triggers a fresh update check.
     */
    fun retryUpdateCheck() {
        LogUtil.i("Retrying update check...")
        AnalyticsHandler.log("app_config_error_retry_tap")
        // A retry that fails again is logged with from_retry = true.
        checkAndShowUpdateDialog(retried = true)
    }
    
    /**
     * Makes a call to get mobile config and saves the data in prefs
     */
    suspend fun getMobileConfig(): Boolean {
        // Check if mobile config has already been checked
        if (isMobileConfigChecked.value) {
            // If already checked, return the current status from prefs
            return prefs.getCustomBoolean("pearlAiSearchEnabled")
        }
        
        // After one fetch that reached a pearlAiSearchEnabled value, later calls return the stored
        // flag without the network. If enabled, it stores the aliases, marks the config checked
        // and returns true. If disabled, it clears both aliases, marks it checked and returns
        // false. A missing field, missing data or a failed request returns false with the flag
        // unset, so the next call fetches again.
        return try {
            val result = mobileAppApi.getMobileConfig()
            
            if (result.isSuccess) {
                // As in getMobileVersionUpdateFlag, a null body becomes "" and makes the
                // JSONObject constructor throw, which ends in the catch.
                val responseJson = result.getOrNull() ?: ""
                LogUtil.e(responseJson)
                val response = JSONObject(responseJson)
                
                if (response.has("data")) {
                    val dataObject = response.getJSONObject("data")
                    
                    // Check if pearlAiSearchEnabled exists and save it
                    if (dataObject.has("pearlAiSearchEnabled")) {
                        val isPearlAISearchEnabled = dataObject.getBoolean("pearlAiSearchEnabled")
                        // Saved before the aliases are parsed, so it stays in prefs even if
                        // parsing below throws.
                        prefs.setCustomBoolean("pearlAiSearchEnabled", isPearlAISearchEnabled)

                        if (isPearlAISearchEnabled) {
                            // Save pearlAiSearchChatbot data if it exists
                            if (dataObject.has("pearlAiSearchChatbot")) {
                                // Only pearlAiSearchChatbot is checked for presence. If the
                                // variation object or either alias is missing, org.json throws and
                                // the catch returns false. The enabled flag and any alias saved
                                // before it stay in prefs, and the checked flag stays unset.
                                val chatbotObject = dataObject.getJSONObject("pearlAiSearchChatbot")
                                val chatBotAlias = chatbotObject.getString("chatBotAlias")
                                prefs.setCustomString("mobile_config", chatBotAlias)
                                val variationChatbotObject = dataObject.getJSONObject("pearlAiSearchVariationChatbot")
                                val variationChatBotAlias = variationChatbotObject.getString("chatBotAlias")
                                prefs.setCustomString("variation_mobile_config", variationChatBotAlias)
                                LogUtil.e("Mobile config saved to prefs with key: $chatBotAlias")
                            } else {
                                LogUtil.e("Mobile config not found in response data")
                            }
                            // Set even when the chatbot object was absent, so later calls return
                            // true from prefs with the aliases left as they were.
                            isMobileConfigChecked.value = true
                            true
                        } else {
                            LogUtil.e("Pearl AI Search is not enabled in mobile config")
                            // Set default values when Pearl AI Search is disabled
                            prefs.setCustomString("mobile_config", "")
                            prefs.setCustomString("variation_mobile_config", "")
                            isMobileConfigChecked.value = true
                            false
                        }
                    } else {
                        LogUtil.e("Mobile config not found in response data")
                        // The checked flag is not set here, so the next call contacts the endpoint
                        // again.
                        false
                    }
                } else {
                    LogUtil.e("No 'data' field in mobile config response")
                    false
                }
            } else {
                LogUtil.e("Error fetching mobile config: ${result.exceptionOrNull()?.message}")
                false
            }
        } catch (e: Exception) {
            // Also catches exceptions thrown while parsing the aliases. The network result is
            // lost, but prefs may already have been partly written.
            LogUtil.e("Error fetching mobile config: ${e.message}")
            false
        }
    }
    
    /**
     * Function to check if user is assigned to Pearl AI Search V2 experiment.
     */
    private suspend fun checkPearlAISearchV2Assignment(): Boolean {
        val loggedInUserInfo = prefs.getAccountInfo()
        val isMember = loggedInUserInfo != null && loggedInUserInfo.isMember == true
        if (!isMember || isPearlAISearchV2AssignmentChecked.value) {
            if (isPearlAISearchV2AssignmentChecked.value) {
                LogUtil.e("Pearl AI Search assignment already checked")
            } else {
                LogUtil.e("User is not a member, Pearl AI Search assignment skipped")
            }
            return true
        }
        
        val loggedInUser = prefs.getCurrentUser() ?: return false
        return try {
            suspendCoroutine { continuation ->
                standAloneExperimentController.getTokenAndRequestExperiments(
                    token = loggedInUser.loginToken,
                    userId = loggedInUser.id,
                    appActionName = "AskQuestion",
                    experimentId = Experiments.PAS_V2.experimentId,
                    variationId = Experiments.PAS_V2.variationId,
                    controlId = Experiments.PAS_V2.controlId
                ) { _ ->
                    isPearlAISearchV2AssignmentChecked.value = true
                    continuation.resumeWith(Result.success(true))
                }
            }
        } catch (e: Exception) {
            LogUtil.e("Error checking Pearl AI Search assignment: ${e.message}")
            isPearlAISearchV2AssignmentChecked.value = false
            false
        }
    }
}
