package com.zaldator.google.fragment.main.chatbot

/**
 * Bound reference to ChatBotFragment.openImageChooser.
 */
private class ChatBotFragmentOpenImageChooserReference(fragment: ChatBotFragment) :
    kotlin.jvm.functions.Function0<Unit> by (fragment::openImageChooser)
