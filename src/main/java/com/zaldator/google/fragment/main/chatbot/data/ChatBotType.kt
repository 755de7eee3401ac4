/*
 * Lists four chatbot variants, NORMAL and three PAS versions, none carrying a value.
 */
package com.zaldator.google.fragment.main.chatbot.data

enum class ChatBotType() {
    NORMAL, PAS_V1, PAS_V2, PAS_V4
}
