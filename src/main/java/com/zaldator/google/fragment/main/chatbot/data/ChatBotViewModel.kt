package com.zaldator.google.fragment.main.chatbot.data

import com.zaldator.google.service.CrashHandler

const val botName = "AppCrew_ChatBot_V2"

/**
 * Blank ids are reported, then replaced by fallbackCatId; other values pass through unchanged.
 */
private fun String.orFallbackCategory(fallbackCatId: String, source: String): String =
    takeIf { it.isNotBlank() } ?: run {
        CrashHandler.sendError(
            Exception("FINAL_CATEGORY_ID is empty/blank in $source, API value: '$this'"),
            "ChatBot $source returned invalid FINAL_CATEGORY_ID - using fallback"
        )
        fallbackCatId
    }
