/*
 * Holds an injected IPrefs reference but exposes no state or methods yet.
 */
package com.zaldator.google.fragment.main.settings

import androidx.lifecycle.ViewModel
import com.zaldator.google.prefs.IPrefs
import javax.inject.Inject

class SettingsViewModel @Inject constructor(
   private val prefs: IPrefs
): ViewModel() {

}
