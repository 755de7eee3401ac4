package com.zaldator.google.fragment.main.chatbot

/**
 * Bound reference to ChatBotFragment.sendQuestionWithPhoneCallRequest.
 */
private class ChatBotFragmentSendQuestionWithPhoneCallRequestReference(
    fragment: ChatBotFragment
) : kotlin.jvm.functions.Function0<Unit> by (fragment::sendQuestionWithPhoneCallRequest)
