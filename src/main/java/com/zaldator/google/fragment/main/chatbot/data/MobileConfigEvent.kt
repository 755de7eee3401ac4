/*
 * The two states the update dialog can be driven to: shown with an AppUpdateResult, or hidden.
 */
package com.zaldator.google.fragment.main.chatbot.data

import com.zaldator.google.util.updateapp.AppUpdateResult

sealed class MobileConfigEvent {
    data class ShowUpdateDialog(val result: AppUpdateResult) : MobileConfigEvent()
    object HideDialog : MobileConfigEvent()
}
