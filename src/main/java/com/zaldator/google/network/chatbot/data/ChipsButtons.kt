/*
 * Holds a chip button's text, tag and optional icon. The isSelected and isEnabled flags are
 * mutable, so the data-class equality changes when they are toggled.
 */
package com.zaldator.google.network.chatbot.data

import com.zaldator.google.fragment.main.chatbot.data.ChatBotTags

data class ChipsButtons(
    val text: String,
    val tag: ChatBotTags,
    val icon: Int? = null,
    var isSelected: Boolean = false,
    var isEnabled: Boolean = true,
    val showDisabled: Boolean = false
)
