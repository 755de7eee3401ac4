/*
 * Renders a single chat row for a lazy list, picking the UI from the message's sender field: a
 * customer reply with optional images and chips, a typing loader, verification-progress content,
 * an expert trust-score card, or a bot answer with copy, share, like and dislike actions. For the
 * verification and trust-score kinds, the view model's chatbot type picks the variant, and NORMAL
 * draws nothing. Mutable flags passed in are shared with the rest of the screen. The typing and
 * bottom-bar flags are written here while composing. The closed, expert-occupation and
 * bottom-sheet states are handed on to the tap actions.
 */
package com.zaldator.google.fragment.main.chatbot.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.zaldator.google.db.cbImages.ImageModel
import com.zaldator.google.db.trustscore.TrustScoreData
import com.zaldator.google.fragment.main.chatbot.components.pearlAiComponents.TrustScoreView
import com.zaldator.google.fragment.main.chatbot.components.pearlAiComponents.VerificationProgressPrompt
import com.zaldator.google.fragment.main.chatbot.components.pearlAiComponents.variation.TrustScoreViewVariation
import com.zaldator.google.fragment.main.chatbot.data.ChatBotKeys
import com.zaldator.google.fragment.main.chatbot.data.ChatBotType
import com.zaldator.google.fragment.main.chatbot.data.ChatBotViewModel
import com.zaldator.google.fragment.main.chatbot.data.VerificationStep
import com.zaldator.google.network.chatbot.data.ChatMessages
import com.zaldator.google.util.LogUtil
import kotlinx.coroutines.CoroutineScope

/**
 * Implements the composable (LazyItemScope, Int) -> Unit function type, so an instance can be
 * passed straight in as the per-index item content of a lazy list; the index must be a valid
 * position in items.
 */
class ChatBotMessageItem(
    private val items: List<ChatMessages>,
    private val firstCustomerMessageIndex: Int,
    private val chatBotViewModel: ChatBotViewModel,
    private val showVerificationStep: State<Boolean>,
    private val verificationStep: State<Int>,
    private val trustScoreData: TrustScoreData?,
    private val coroutineScope: CoroutineScope,
    private val onBackPressed: () -> Unit,
    private val imageList: State<List<ImageModel>>,
    private val onVerifyWithExpert: () -> Unit,
    private val showBottomBar: MutableState<Boolean>,
    private val lastMessageWasTyping: MutableState<Boolean>,
    private val isConversationClosed: MutableState<Boolean>,
    private val expertOccupationFromTrustScore: MutableState<String>,
    private val connectToExpertBottomSheet: MutableState<Boolean>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        val item = items[index]

        LogUtil.e("ChatBotScreen ChatBotScreen: $item")

        when (item.from) {
            ChatBotKeys.CUSTOMER.value -> {
                // Only the row at firstCustomerMessageIndex shows the attached images; every other
                // customer row gets an empty list, so the images appear once even when several
                // customer messages exist.
                val isFirstItem = index == firstCustomerMessageIndex

                UserReplyUi(
                    item.message,
                    if (isFirstItem) imageList.value else emptyList(),
                    item.showChips,
                    { ChipsButtonsContent(item, chatBotViewModel, onVerifyWithExpert, onBackPressed, showBottomBar).Content() }
                )
            }

            ChatBotKeys.LOADER.value -> {
                PearlBotTyping()
                // Records that a typing row was composed; the fallback branch below clears this
                // flag when a real bot message is composed.
                lastMessageWasTyping.value = true
            }

            ChatBotKeys.AI_RESPONSE_TYPE.value -> {
                when (chatBotViewModel.chatbotType) {
                    ChatBotType.NORMAL -> {}
                    ChatBotType.PAS_V1, ChatBotType.PAS_V4 -> {
                        // The target is true while verification is shown or any step above zero
                        // has been reached, and the content lambda receives that boolean, so the
                        // answer animates between its two states.
                        AnimatedContent(
                            targetState = showVerificationStep.value || verificationStep.value > 0,
                        ) {
                            with(PearlAiAnswerContent(
                                verificationStep,
                                onVerifyWithExpert,
                                chatBotViewModel,
                                item,
                                coroutineScope,
                                onBackPressed,
                                showBottomBar,
                                isConversationClosed
                            )) { Content(it) }
                        }
                    }

                    ChatBotType.PAS_V2 -> {
                        // For PAS_V2 the progress prompt shows whenever showVerificationStep is
                        // true, and otherwise only while the step lies between QUESTION_POSTED and
                        // REVIEWING_QUESTION inclusive; outside that range nothing is drawn.
                        var showSearchingQueryProgressBar = false
                        if (!showVerificationStep.value) {
                            if (VerificationStep.QUESTION_POSTED.step <= verificationStep.value && verificationStep.value <= VerificationStep.REVIEWING_QUESTION.step) {
                                showSearchingQueryProgressBar = true
                            }
                        } else {
                            showSearchingQueryProgressBar = true
                        }

                        AnimatedContent(
                            targetState = showSearchingQueryProgressBar
                        ) {

                            if (it){
                                VerificationProgressPrompt()
                            }

                        }
                    }
                }
            }

            ChatBotKeys.AI_TRUST_SCORE.value -> {
                // The card is shown when either the screen-level or the message's own trust score
                // data exists and its value is not exactly zero; a null value counts as showable.
                // For example, screen data with value 0 and no item data hides the card, while
                // item data with a null value shows it.
                val showScoreView = (trustScoreData != null && (trustScoreData.trustScoreValue == null || trustScoreData.trustScoreValue != 0)) ||
                        (item.trustScoreData != null && (item.trustScoreData.trustScoreValue == null || item.trustScoreData.trustScoreValue != 0))

                if (showScoreView) {


                    // Both handlers are remembered against their inputs, and each click builds a
                    // fresh action object from the captured values and invokes it immediately.
                    val connectClick = remember(chatBotViewModel, trustScoreData, item) {
                        {
                            ConnectToExpertTapAction(chatBotViewModel,trustScoreData,item,expertOccupationFromTrustScore,connectToExpertBottomSheet)()
                        }
                    }
                    val noThanksClick = remember(chatBotViewModel, coroutineScope, onBackPressed) {
                        {
                            NoThanksCloseAction(chatBotViewModel,coroutineScope,onBackPressed,isConversationClosed)()
                        }
                    }

                    when (chatBotViewModel.chatbotType) {
                        ChatBotType.NORMAL -> {}
                        ChatBotType.PAS_V1, ChatBotType.PAS_V4 -> {
                            // PAS_V1 and PAS_V4 read the screen-level data; the card can still
                            // appear with that data null because of item data, and then shows an
                            // empty name and avatar, the occupation Expert and a score of 0.
                            val expertName = trustScoreData?.expertName ?: ""
                            val expertOccupation = trustScoreData?.expertOccupation ?: "Expert"
                            val expertImage = trustScoreData?.expertAvatarUrl ?: ""
                            val score = trustScoreData?.trustScoreValue ?: 0
                            val comment = trustScoreData?.trustScoreComments.orEmpty()

                            TrustScoreView(
                                doctorName = expertName,
                                specialty = expertOccupation,
                                avatarUrl = expertImage,
                                onConnectClick = {
                                    connectClick()

                                },
                                onNoThanksClick = {
                                    noThanksClick()

                                },
                                score = score,
                                issues = comment,
                                hideActions = isConversationClosed.value
                            )
                        }

                        ChatBotType.PAS_V2 -> {
                            // PAS_V2 reads the message's own trust score data instead, with the
                            // same fallbacks, and passes no hideActions flag.
                            val itemScoreData = item.trustScoreData
                            val expertName = itemScoreData?.expertName ?: ""
                            val expertOccupation = itemScoreData?.expertOccupation ?: "Expert"
                            val expertImage = itemScoreData?.expertAvatarUrl ?: ""
                            val score = itemScoreData?.trustScoreValue ?: 0
                            val comment = itemScoreData?.trustScoreComments.orEmpty()

                            TrustScoreViewVariation(
                                expertName = expertName,
                                expertTitle = expertOccupation,
                                avatarUrl = expertImage,
                                onConnectClick = {
                                    connectClick()

                                },
                                onNoThanksClick = {
                                    noThanksClick()

                                },
                                trustScore = score,
                                issues = comment,
                            )
                        }
                    }
                }
            }

            else -> {
                // Any sender value not matched above is drawn as a bot message, and reaching one
                // ends the typing state set by the loader branch.
                if (lastMessageWasTyping.value) {
                    lastMessageWasTyping.value = false
                }

                val isShowAiMessage = item.showAiMessage

                val originalMessage = item.message

                // Like and dislike handlers are cached per view model and message so recomposition
                // reuses them, whereas the copy and share lambdas construct their action on every
                // tap.
                val pearlBoxOnSendClick3 =
                    remember(chatBotViewModel, item) {
                        LikeTapAction(chatBotViewModel,item)
                    }

                val pearlBoxOnSendClick = remember(chatBotViewModel, item) {
                    DislikeTapHandler(chatBotViewModel,item)
                }

                PearlBotUi(
                    message = originalMessage,
                    isTyping = false,
                    showActions = isShowAiMessage,
                    onCopy = { CopyTapAction(chatBotViewModel, item)(it) },
                    onShare = { ShareTapAction(chatBotViewModel, item)(it) },
                    onLike = pearlBoxOnSendClick3,
                    onDislike = pearlBoxOnSendClick
                )

                // Once a bot message has its actions visible, the bottom bar is hidden for every
                // chatbot type other than PAS_V2.
                if (item.showAiMessage && chatBotViewModel.chatbotType != ChatBotType.PAS_V2) {
                    showBottomBar.value = false
                }
            }
        }
    }
}
