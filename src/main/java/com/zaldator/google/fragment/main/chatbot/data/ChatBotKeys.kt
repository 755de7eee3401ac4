/*
 * Each key holds a fixed string in value that differs from the constant's own name, so code must
 * use value, not name. For example, CHAT_COMPLETED holds "finished".
 */
package com.zaldator.google.fragment.main.chatbot.data

enum class ChatBotKeys(val value: String) {
    CHAT_COMPLETED("finished"),
    TRUE("true"),
    COMPLETED("Completed"),
    FINAL_CATEGORY_ID("newExternalPresentationHierarchyCategoryId"),

    CHATBOT_ASSISTANT("Assistant"),

    CUSTOMER("Customer"),

    CHATBOT_CHAT_ID("chatBotChatId"),

    LOADER("loader"),

    PEARL_AI_BOT("pearlAIBot"),

    AI_RESPONSE_TYPE("ai_response_type"),

    AI_TRUST_SCORE("PasTrustScore"),

    RESPONSE("Response"),

    AI_VERIFICATION_CHIPS("ai_verification_chips")
}
