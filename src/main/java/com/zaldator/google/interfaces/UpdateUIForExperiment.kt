/*
 * Callback Session invokes with no arguments when a screen should refresh for its variation.
 */
package com.zaldator.google.interfaces

interface UpdateUIForExperiment {
    fun updateUIForUpdatedVariation()
}
