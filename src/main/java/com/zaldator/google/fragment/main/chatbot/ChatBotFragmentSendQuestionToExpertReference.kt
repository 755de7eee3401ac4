package com.zaldator.google.fragment.main.chatbot

/**
 * Bound reference to ChatBotFragment.sendQuestionToExpert.
 */
private class ChatBotFragmentSendQuestionToExpertReference(fragment: ChatBotFragment) :
    kotlin.jvm.functions.Function0<Unit> by (fragment::sendQuestionToExpert)
