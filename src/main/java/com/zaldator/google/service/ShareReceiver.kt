/*
 * Logs which app a user shared content to, once the system share chooser reports its pick in a
 * broadcast. onReceive reads the chosen component and a "content_type" extra, turns the package
 * into a readable name with getPrettyAppName, and sends one analytics event for each known content
 * type. A missing component or an unrecognised content type is reported through
 * CrashHandler.assertCondition and is not logged.
 */
package com.zaldator.google.service

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build

class ShareReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // TIRAMISU and later use the typed getParcelableExtra; older releases only offer the
        // deprecated untyped form.
        val component = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent?.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent?.getParcelableExtra<ComponentName>(Intent.EXTRA_CHOSEN_COMPONENT)
        }
        // The null check runs after the extra is read, so a null context skips all logging and
        // asserting.
        context ?: return

        // The "unknown" fallback keeps the name lookup below working when no component was chosen;
        // the null branch further down only asserts and never uses the name.
        val packageName = component?.packageName ?: "unknown"
        val prettyAppName = getPrettyAppName(context, packageName)
        val contentType = intent?.getStringExtra("content_type") ?: "unknown"

        // Each known content type maps to its own event name, and every one carries the same
        // sharing_destination parameter.
        component?.let {
            when (contentType) {
                "qna_chat_summary" -> AnalyticsHandler.log(
                    "qna_summary_shared",
                    mapOf("sharing_destination" to prettyAppName)
                )

                "instant_answer" -> AnalyticsHandler.log(
                    "instant_answer_shared",
                    mapOf("sharing_destination" to prettyAppName)
                )

                "pearl_ai_search" -> AnalyticsHandler.log(
                    "pearl_ai_search_shared",
                    mapOf("sharing_destination" to prettyAppName)
                )

                else -> CrashHandler.assertCondition(
                    false,
                    "User triggered share, with unknown content type: $contentType"
                )
            }
        } ?: run {
            CrashHandler.assertCondition(
                false,
                "User triggered share, but component is null or not available"
            )
        }
    }

    /**
     * Resolves a display name in three tiers: a fixed table of common packages, then the installed
     * app's label from PackageManager, then the last dot-separated part of the package name with
     * its first letter uppercased, so "com.example.notes" becomes "Notes".
     */
    private fun getPrettyAppName(context: Context, packageName: String): String {
        val knownApps = mapOf(
            "com.instagram.android" to "Instagram",
            "com.facebook.katana" to "Facebook",
            "com.whatsapp" to "WhatsApp",
            "org.telegram.messenger" to "Telegram",
            "com.twitter.android" to "Twitter",
            "com.google.android.gm" to "Gmail",
            "com.snapchat.android" to "Snapchat",
            "com.google.android.apps.messaging" to "Messages",
            "com.android.mms" to "Messages",
            "com.google.android.apps.photos" to "GooglePhotos",

            "com.android.bluetooth" to "Bluetooth",
            "com.samsung.android.messaging" to "SamsungMessages",
            "com.samsung.android.email.provider" to "SamsungEmail",
            "com.samsung.android.app.sharelive" to "QuickShare",
            "com.samsung.android.app.simplesharing" to "SamsungSimpleSharing",
            "com.samsung.android.contacts" to "Samsung Contacts"
        )
        // Use predetermined values for known apps
        knownApps[packageName]?.let { return it }

        // Try to get app label as fallback
        return try {
            // Any exception here, such as the package not being installed or not visible, falls
            // through to the shortened-name result.
            val pm = context.packageManager
            val appInfo = pm.getApplicationInfo(packageName, 0)
            pm.getApplicationLabel(appInfo).toString().trim()
        } catch (e: Exception) {
            // Last resort: return shortened package name
            packageName.substringAfterLast('.').replaceFirstChar { it.uppercaseChar() }
        }
    }
}
