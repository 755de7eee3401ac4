package com.zaldator.google.fragment.main.chatbot.data

/**
 * value is the visible chip label; ChatBotParams uses it as the ChipsButtons name.
 */
enum class ChatBotTags(val value: String) {
    GET_INSTANT_ANSWER("Get instant answer from Pearl"),
    NO_THANKS_I_WAIT("No thanks, I'll wait for an Expert"),
    VERIFY_ANSWER("Verify with an Expert"),
    I_AM_SATISFIED("I'm satisfied with AI answer"),
    // Read by the chatbot-finish log; no chip carries it yet.
    NEW_ANSWER("New answer")

}
