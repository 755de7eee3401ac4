package com.zaldator.google.fragment.main.chatbot

/**
 * Bound reference to ChatBotFragment.sendUserMessage.
 */
private class ChatBotFragmentSendUserMessageReference(fragment: ChatBotFragment) :
    kotlin.jvm.functions.Function2<String, String, Unit> by (fragment::sendUserMessage)
