package com.zaldator.google.fragment.main.chatbot

/**
 * Bound reference to ChatBotFragment.sendQuestionWithPhoneCallRequest.
 */
private class ChatBotFragmentSendQuestionWithPhoneCallRequestReference(
    fragment: ChatBotFragment
) : () -> Unit by (fragment::sendQuestionWithPhoneCallRequest)
