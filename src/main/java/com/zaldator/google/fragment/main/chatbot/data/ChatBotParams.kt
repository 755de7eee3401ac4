/*
 * Keeps shared chatbot settings in one singleton: two Compose state lists of chip buttons, message
 * texts, key names, a V2 assignment flag and a list of key/value attributes. The mutableStateOf
 * holders make reading composables recompose when a new value is assigned. The attribute list is a
 * plain mutable list, so changing it triggers no recomposition.
 */
package com.zaldator.google.fragment.main.chatbot.data

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.zaldator.google.R
import com.zaldator.google.network.chatbot.data.ChipsButtons
import com.zaldator.google.network.chatbot.data.firstMessage.Attribute

object ChatBotParams {

    /**
     * Default chip pair, with both chips enabled and drawn normally. listOf gives a read-only
     * list, so changing the chips means assigning a new list to value.
     */
    val verifyButtonsChipsList = mutableStateOf(
        listOf(
            ChipsButtons(
                text = ChatBotTags.VERIFY_ANSWER.value,
                tag = ChatBotTags.VERIFY_ANSWER,
                icon = R.drawable.secured_blue,
                isSelected = false,
                isEnabled = true,
                showDisabled = false
            ),
            ChipsButtons(
                text = ChatBotTags.I_AM_SATISFIED.value,
                tag = ChatBotTags.I_AM_SATISFIED,
                icon = R.drawable.pearl_ai_search_like_blue,
                isSelected = false,
                isEnabled = true,
                showDisabled = false
            )
        )
    )

    /**
     * Same two chips as verifyButtonsChipsList, except that showDisabled is true on the verify
     * chip. isEnabled stays true on both, so only the display flag differs.
     */
    val verifyButtonsDisabledChipsList = mutableStateOf(
        listOf(
            ChipsButtons(
                text = ChatBotTags.VERIFY_ANSWER.value,
                tag = ChatBotTags.VERIFY_ANSWER,
                icon = R.drawable.secured_blue,
                isSelected = false,
                isEnabled = true,
                showDisabled = true
            ),
            ChipsButtons(
                text = ChatBotTags.I_AM_SATISFIED.value,
                tag = ChatBotTags.I_AM_SATISFIED,
                icon = R.drawable.pearl_ai_search_like_blue,
                isSelected = false,
                isEnabled = true,
                showDisabled = false
            )
        )
    )

    /**
     * Puts selectedCategory into a fixed sentence. For "Tax Expert" the text reads "It may take up
     * to 8 minutes for the Tax Expert to rate your AI answer…".
     */
    fun pearlReviewInProgressMessage(selectedCategory: String): String {
        return "It may take up to 8 minutes for the $selectedCategory to rate your AI answer with a TrustScore™."
    }

    const val failedMessage =
        "There was an issue with Pearl. You can still connect with an Expert—please choose how you’d like to do that."

    const val pearAIBotAfterAnswerMessage =
        "Feel confident with a verified answer. Tap to get this AI answer reviewed by a human professional in minutes, at no extra cost."

    /**
     * Starts false. It is declared var, so replacing the holder itself, rather than its value,
     * would leave composables still watching the old holder.
     */
    var isChatBotV2AssignmentChecked: MutableState<Boolean> = mutableStateOf(false)

    const val SOURCE = "source"
    const val ANDROID_APP = "Android Customers App"
    const val BOT_NAME = "botName"
    const val AMAZON_URLS = "amazonURLs"

    /**
     * The thresholds are kept as strings ("0.45", "0.9"), so any reader has to parse them. This is
     * one shared mutable list, so adding or removing entries changes it for every user of
     * ChatBotParams.
     */
    val attributeList = mutableListOf(
        Attribute(
            Key = "e2eV2PostProcessorEnabled",
            Value = "true"
        ),
        Attribute(
            Key = "e2ePostProcessorUseE2E",
            Value = "true"
        ),
        Attribute(
            Key = "e2ePostProcessorE2EThreshold",
            Value = "0.45"
        ),
        Attribute(
            Key = "e2ePostProcessorWRThreshold",
            Value = "0.9"
        ),
        Attribute(
            Key = "e2ePostProcessorUseINTL",
            Value = "true"
        ),
        Attribute(
            Key = "e2ePostProcessorShouldAddExternalPrHierCategoryId",
            Value = "true"
        )
    )

    const val pearlAIBotMessage =
        "Want your answer ever faster? " +
                "Get an AI answer instantly and an Expert will verify it for accuracy. You can still talk directly with an Expert if you prefer.\u00A0"

    const val pearlAIBot_NO_Thanks_MESSAGE =
        "OK, I will ask you few more questions, then will connect you directly with an Expert."

    const val pearlAIBot_SECOND_MESSAGE =
        "Great, let’s go through a few additional questions to find the right answer for you!"
}
