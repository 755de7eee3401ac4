package com.zaldator.google.util.debug

import android.content.Context
import android.content.Intent

import java.util.UUID

/**
 * Debug-build helpers. Each read of generatedEmail or generatedPassword makes a new value, so a
 * caller reads each once and keeps it.
 */
object DebugHelper {

    private const val GENERATED_EMAIL_DOMAIN = "debug-user.example"

    val generatedEmail: String
        get() = "ppq_${System.currentTimeMillis()}@$GENERATED_EMAIL_DOMAIN"

    val generatedPassword: String
        get() = UUID.randomUUID().toString().replace("-", "").take(12)

    /**
     * Starts the app over from its launcher activity in a fresh task; the process keeps running.
     */
    fun restartApp(context: Context) {
        val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        val component = launchIntent.component ?: return
        val restartIntent = Intent.makeRestartActivityTask(component)
        context.startActivity(restartIntent)
    }
}
