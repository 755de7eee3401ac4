package com.zaldator.google.fragment.main.chatbot.data

/**
 * Key strings; changing a value changes which entry it matches, not just the name.
 */
const val mobileConfigKey = "mobile_config"
const val variationMobileConfigKey = "variation_mobile_config"

const val PEARL_AI_SEARCH_CHATBOT = "pearlAiSearchChatbot"
const val PEARL_AI_SEARCH_ENABLED = "pearlAiSearchEnabled"
const val PEARL_AI_SEARCH_VARIATION_CHATBOT = "pearlAiSearchVariationChatbot"
const val CHAT_BOT_ALIAS = "chatBotAlias"
const val DATA = "data"
