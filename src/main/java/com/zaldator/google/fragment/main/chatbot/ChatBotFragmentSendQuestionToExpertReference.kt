package com.zaldator.google.fragment.main.chatbot

/**
 * Bound reference to ChatBotFragment.sendQuestionToExpert.
 */
private class ChatBotFragmentSendQuestionToExpertReference(fragment: ChatBotFragment) :
    () -> Unit by (fragment::sendQuestionToExpert)
