/*
 * Outcome of an update check: whether an update is needed and whether the request succeeded.
 */
package com.zaldator.google.util.updateapp

data class AppUpdateResult(
    val isUpdateNeeded: Boolean,
    val isRequestSuccessful: Boolean
)
