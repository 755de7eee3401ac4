package com.zaldator.google.fragment.main.chatbot

/**
 * Bound reference to ChatBotFragment.sendQuestionToVerifyWithExpert.
 */
private class ChatBotFragmentSendQuestionToVerifyWithExpertReference(
    fragment: ChatBotFragment
) : kotlin.jvm.functions.Function0<Unit> by (fragment::sendQuestionToVerifyWithExpert)
