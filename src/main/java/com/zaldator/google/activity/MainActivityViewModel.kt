/*
 * Holds the main screen's step-progress list and fetches experiment assignments for the current
 * user. The chatbot path runs in RxJava: it gets an autologin token when none is passed, then
 * requests the experiment and saves the variation name in prefs under the key "5747". The
 * voice-mode and PAS V4 checks run on coroutines. They turn the experiment controller's callback
 * into a suspend result and set global flags in ExperimentUtil, so a finished check is not
 * repeated. PAS analytics events are handed straight to PasEventsHelper.
 */
package com.zaldator.google.activity

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zaldator.google.fragment.main.chatbot.util.PasEventsHelper
import com.zaldator.google.interfaces.Session
import com.zaldator.google.network.INetworkProvider
import com.zaldator.google.network.revizely.ExperimentManager
import com.zaldator.google.network.revizely.ExperimentUtil
import com.zaldator.google.network.revizely.Experiments
import com.zaldator.google.network.revizely.IRevizelyProvider
import com.zaldator.google.network.revizely.StandAloneExperimentController
import com.zaldator.google.network.videocalls.IMySecureComProvider
import com.zaldator.google.prefs.IPrefs
import com.zaldator.google.util.LogUtil
import com.zaldator.google.util.safeSubscribe
import com.zaldator.google.util.uiUtil.stepProgressBar.model.StepData
import com.zaldator.google.util.uiUtil.stepProgressBar.model.StepId
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import rx.schedulers.Schedulers

class MainActivityViewModel @Inject constructor(
    private val prefs: IPrefs,
    private val networkProvider: INetworkProvider,
    private val revizelyProviderImp: IRevizelyProvider,
    private val mySecureComProvider: IMySecureComProvider,
    private val standAloneExperimentController: StandAloneExperimentController,
    private val experimentManager: ExperimentManager,
    private val pasEventsHelper: PasEventsHelper
) : ViewModel() {

    /**
     * Starts as Loading and is written only when the chatbot request fails, when it becomes an
     * Error that carries the throwable.
     */
    private val _variations = MutableStateFlow<Result<String>>(Result.Loading())

    /**
     * A Compose snapshot list, so composables that read stepList recompose when it changes. It is
     * exposed only through the read-only List below.
     */
    private val _stepList: SnapshotStateList<StepData> = mutableStateListOf()
    val stepList: List<StepData> = _stepList

    init {
        // Seeds three steps: the first is full (progress 1f) and animating, and the other two are
        // empty and static.
        _stepList.addAll(
            listOf(
                StepData(
                    stepId = StepId(0),
                    stepName = "Step1",
                    progress = 1f,
                    animate = true
                ),
                StepData(stepId = StepId(1), stepName = "Step2", progress = 0f, animate = false),
                StepData(stepId = StepId(2), stepName = "Step3", progress = 0f, animate = false),
            )
        )
    }

    /**
     * Picks whether the chatbot experiment request must wait for a fresh autologin token or can
     * use the one passed in.
     */
    fun getJaChatBotVariation(
        token: String?,
        userId: String,
        forceVariationId: String?
    ) {
        // A null or empty token sends the experiment request into the token callback. If fetching
        // the token fails, the error is only logged, and no request or pref write happens.
        if (token.isNullOrEmpty()) {
            getAuthToken(userId) { authToken ->
                requestJaChatBotExperiment(
                    token = authToken,
                    userId = userId,
                    forceVariationId = forceVariationId
                )
            }
        } else {
            requestJaChatBotExperiment(
                token = token,
                userId = userId,
                forceVariationId = forceVariationId
            )
        }
    }

    /**
     * Callbacks run on the computation scheduler, not the main thread, because of observeOn.
     */
    private fun requestJaChatBotExperiment(
        token: String,
        userId: String,
        forceVariationId: String?
    ) {
        // A null forceVariationId is sent as an empty string.
        revizelyProviderImp.requestChatBotExperiment(
            autologinToken = token,
            userID = userId,
            forceVariation = forceVariationId.orEmpty()
        ).subscribeOn(Schedulers.newThread())
            ?.observeOn(Schedulers.computation())
            ?.safeSubscribe(
                "MainActivityViewModel.requestJaChatBotExperiment",
                { variations ->

                    if (variations != null && variations.containsKey("5747")) {
                        // vn from the map entry becomes the stored variation name. For example, an
                        // entry with vn "B" saves "B" under "5747".
                        val variationName = variations["5747"]!!.vn
                        prefs.setCustomString("5747", variationName)

                        // The experiment UI update is triggered only when a variation was found.
                        // The empty branch below skips it.
                        Session.getUpdateUIForExperiment()
                    } else {
                        // Clearing the pref here and in the error handler keeps a variation from
                        // an earlier run from surviving a response without this key.
                        prefs.setCustomString("5747", "")
                    }

                },
                { err ->
                    prefs.setCustomString("5747", "")

                    // Only failures update _variations; a successful response leaves it unchanged.
                    _variations.value = Result.Error(err)
                }
            )
    }

    /**
     * Passes the fetched token to requestExperiment. The !! means a null token would throw inside
     * the success callback.
     */
    private fun getAuthToken(userId: String, requestExperiment: (String) -> Unit) {
        networkProvider.getAutologinToken(
            userId
        )
            .subscribeOn(Schedulers.newThread())
            ?.observeOn(Schedulers.computation())
            ?.safeSubscribe(
                "MainActivityViewModel.getAuthToken",
                { result ->
                    requestExperiment(result!!)
                },
                { err ->
                    LogUtil.e("MainActivityViewModel: Failed to get auth token - " + err.message)
                }
            )
    }

    /**
     * Does nothing once logInExperimentAssignmentChecked is true. Otherwise it asks
     * experimentManager for the CHATBOT experiment only, and token handling is left to that
     * manager.
     */
    fun requestExperiments(token: String?, userId: String, appActionName: String?) {
        if (!ExperimentUtil.logInExperimentAssignmentChecked.value) {
            experimentManager.getTokenAndRequestExperiments(
                token = token,
                userId = userId,
                appActionName = appActionName,
                experiments = arrayListOf(
                    com.zaldator.google.network.revizely.Experiments.CHATBOT.experimentId
                )
            ) {
                // Both UI refresh hooks run only from the manager's completion callback.
                Session.getUpdateUIForExperiment()
                Session.getUpdateUIForExperimentMainFragment()
            }
        }
    }

    /**
     * onComplete is called on an IO thread, so a caller touching UI must switch threads itself.
     * Any exception is reported as false.
     */
    fun checkVoiceModeAssignment(onComplete: (Boolean) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val result = executeCheckVoiceModeAssignment()
                onComplete(result)
            } catch (e: Exception) {
                onComplete(false)
            }
        }
    }

    /**
     * Same contract as checkVoiceModeAssignment, for the PAS V4 chat-history check.
     */
    fun checkPearlAiSearchV4SavingChatHistory(onComplete: (Boolean) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val result = executeCheckPearlAiSearchV4SavingChatHistory()
                onComplete(result)
            } catch (e: Exception) {
                onComplete(false)
            }
        }
    }

    /**
     * Returns true without a request when the flag is already set, and false when there is no
     * current user. Otherwise it suspends until the controller's callback fires. For example, the
     * first call with a user sends the request and returns true, and the second sees the flag and
     * returns true at once.
     */
    private suspend fun executeCheckVoiceModeAssignment(): Boolean {
        return if (!ExperimentUtil.isVoiceModeAssignmentChecked.value) {
            val user = prefs.currentUser
            if (user != null) {
                try {
                    // suspendCoroutine turns the controller's callback into this function's return
                    // value. The coroutine stays suspended until resume is called.
                    return suspendCoroutine { continuation ->
                        standAloneExperimentController.getTokenAndRequestExperiments(
                            token = user.loginToken,
                            userId = user.id,
                            appActionName = "AskQuestion",
                            experimentId = Experiments.VOICE_MODE.experimentId,
                            variationId = Experiments.VOICE_MODE.variationId,
                            controlId = Experiments.VOICE_MODE.controlId
                        ) {
                            // The flag is set before resuming, so any check that runs after this
                            // one skips the request.
                            ExperimentUtil.isVoiceModeAssignmentChecked.value = true
                            continuation.resume(true)
                        }
                    }
                } catch (e: Exception) {
                    LogUtil.e("Error checking Voice Mode assignment: ${e.message}")
                    // Resetting the flag lets the next call try the request again.
                    ExperimentUtil.isVoiceModeAssignmentChecked.value = false
                    return false
                }
            } else {
                return false
            }
        } else {
            if (ExperimentUtil.isVoiceModeAssignmentChecked.value) {
                LogUtil.e("Voice Mode assignment already checked")
            } else {
                LogUtil.e("User is not a member, Voice Mode assignment skipped")
            }
            true
        }
    }

    /**
     * Follows executeCheckVoiceModeAssignment but uses Experiments.PAS_V4 and
     * isPearlAISearchV4AssignmentChecked.
     */
    private suspend fun executeCheckPearlAiSearchV4SavingChatHistory(): Boolean {
        return if (!ExperimentUtil.isPearlAISearchV4AssignmentChecked.value) {
            val user = prefs.currentUser
            // The return statements inside let leave the whole function. The elvis below yields
            // false only when there is no current user.
            user?.let {
                try {
                    return suspendCoroutine { continuation ->
                        standAloneExperimentController.getTokenAndRequestExperiments(
                            token = it.loginToken,
                            userId = it.id,
                            appActionName = "AskQuestion",
                            experimentId = Experiments.PAS_V4.experimentId,
                            variationId = Experiments.PAS_V4.variationId,
                            controlId = Experiments.PAS_V4.controlId
                        ) {
                            // Set before resume, as in the voice-mode path, so a repeat call takes
                            // the already-checked branch.
                            ExperimentUtil.isPearlAISearchV4AssignmentChecked.value = true
                            continuation.resume(true)
                        }
                    }
                } catch (e: Exception) {
                    LogUtil.e("Error checking PAS V4 saving chat history assignment: ${e.message}")
                    ExperimentUtil.isPearlAISearchV4AssignmentChecked.value = false
                    return false
                }
            } ?: false
        } else {
            if (ExperimentUtil.isPearlAISearchV4AssignmentChecked.value) {
                LogUtil.e("PAS V4 saving chat history assignment already checked")
            } else {
                LogUtil.e("User is not a member, PAS V4 saving chat history assignment skipped")
            }
            return true
        }
    }

    /**
     * Only forwards chatId and eventName to pasEventsHelper.
     */
    fun logPASEvent(chatId: String, eventName: String) {
        pasEventsHelper.logPASEvent(chatId = chatId, eventName = eventName)
    }
}
