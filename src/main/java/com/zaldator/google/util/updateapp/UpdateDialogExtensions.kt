/*
 * Activity extensions that show or hide one update dialog, found by the tag
 * "UpdateDialogFragment", in response to MobileConfigViewModel events. observeMobileConfigEvents
 * collects the event flow and routes ShowUpdateDialog and HideDialog to the two dialog functions.
 * Both functions skip finishing or destroyed activities and report failures through CrashHandler
 * instead of throwing.
 */
package com.zaldator.google.util.updateapp

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.zaldator.google.fragment.main.chatbot.data.MobileConfigEvent
import com.zaldator.google.fragment.main.chatbot.data.MobileConfigViewModel
import com.zaldator.google.service.CrashHandler
import com.zaldator.google.util.LogUtil
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun FragmentActivity.showUpdateDialog(upgradeResultSuccessful: Boolean) {
    if (isFinishing || isDestroyed) return

    val existingDialog = supportFragmentManager.findFragmentByTag("UpdateDialogFragment") as? UpdateDialogFragment
    if (existingDialog != null && existingDialog.isAdded) {
        // A dialog already showing the same success state is kept; one with a different state is
        // dismissed and replaced.
        if (existingDialog.isRequestSuccessful == upgradeResultSuccessful) {
            return
        }
        existingDialog.dismiss()
    }

    val updateDialogFragment = UpdateDialogFragment.newInstance(upgradeResultSuccessful)
    try {
        // show can throw, for example after the activity state has been saved, so the error is
        // reported rather than crashing.
        updateDialogFragment.show(supportFragmentManager, "UpdateDialogFragment")
    } catch (e: Exception) {
        CrashHandler.assertCondition(false, "Error showing update dialog: ${e.message}")
    }
}

fun FragmentActivity.hideUpdateDialog() {
    if (isFinishing || isDestroyed) return

    val dialog = supportFragmentManager.findFragmentByTag("UpdateDialogFragment") as? UpdateDialogFragment
    dialog?.let {
        try {
            it.dismiss()
        } catch (e: Exception) {
            CrashHandler.assertCondition(false, "Error dismissing update dialog: ${e.message}")
        }
    }
}

fun AppCompatActivity.observeMobileConfigEvents(mobileConfigViewModel: MobileConfigViewModel): Job =
    lifecycleScope.launch {
        // Collection pauses below STARTED and resumes on return, so the dialog is not touched
        // while the activity is stopped. The returned Job lets callers cancel the observation.
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            mobileConfigViewModel.eventFlow.collect { event ->
                when (event) {
                    is MobileConfigEvent.ShowUpdateDialog -> {
                        LogUtil.i("Received ShowUpdateDialog event")
                        // Only the success flag reaches the dialog; isUpdateNeeded is not used
                        // here.
                        showUpdateDialog(upgradeResultSuccessful = event.result.isRequestSuccessful)
                    }
                    is MobileConfigEvent.HideDialog -> {
                        LogUtil.i("Received HideDialog event")
                        hideUpdateDialog()
                    }
                }
            }
        }
    }

fun AppCompatActivity.checkMobileConfigUpdate(mobileConfigViewModel: MobileConfigViewModel) {
    // The launched Job is not returned and ends with the activity's lifecycle.
    lifecycleScope.launch {
        mobileConfigViewModel.checkAndShowUpdateDialog()
    }
}
