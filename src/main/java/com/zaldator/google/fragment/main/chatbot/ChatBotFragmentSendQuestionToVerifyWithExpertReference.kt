package com.zaldator.google.fragment.main.chatbot

/**
 * Bound reference to ChatBotFragment.sendQuestionToVerifyWithExpert.
 */
private class ChatBotFragmentSendQuestionToVerifyWithExpertReference(
    fragment: ChatBotFragment
) : () -> Unit by (fragment::sendQuestionToVerifyWithExpert)
