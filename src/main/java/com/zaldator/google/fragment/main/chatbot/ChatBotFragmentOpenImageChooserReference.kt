package com.zaldator.google.fragment.main.chatbot

/**
 * Bound reference to ChatBotFragment.openImageChooser.
 */
private class ChatBotFragmentOpenImageChooserReference(fragment: ChatBotFragment) :
    () -> Unit by (fragment::openImageChooser)
