package com.zaldator.google.fragment.main.chatbot

/**
 * Bound reference to ChatBotFragment.sendUserMessage.
 */
private class ChatBotFragmentSendUserMessageReference(fragment: ChatBotFragment) :
    (String, String) -> Unit by (fragment::sendUserMessage)
