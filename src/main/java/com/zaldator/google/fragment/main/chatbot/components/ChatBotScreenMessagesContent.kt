/*
 * Renders the chatbot screen body: a white column with the scrolling message list, plus the
 * help-and-feedback sheet, the connect-to-expert sheet and the debug dialog, each shown while its
 * flag is true. States and callbacks come in through the constructor and are passed down to
 * ChatBotMessageItem and the sheets, so a MutableState changed there changes what this screen
 * shows on the next recomposition. A layout listener on the current view checks on every layout
 * pass whether the keyboard is showing and launches a ScrollToBottomListener to decide whether to
 * scroll. The listener is added when the effect enters composition and removed when it leaves.
 */
package com.zaldator.google.fragment.main.chatbot.components

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.zaldator.google.db.cbImages.ImageModel
import com.zaldator.google.db.trustscore.TrustScoreData
import com.zaldator.google.fragment.main.chatbot.data.ChatBotViewModel
import com.zaldator.google.fragment.main.chatbot.util.FeedbackIntentUtil
import com.zaldator.google.network.chatbot.data.ChatMessages
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds the screen's dependencies so that an instance can be called like a composable; plain
 * values such as firstCustomerMessageIndex and trustScoreData stay fixed for the instance, so
 * changing data reaches the UI only through the State objects.
 */
internal class ChatBotScreenMessagesContent(
    private val context: Context,
    private val chatBotViewModel: ChatBotViewModel,
    private val navigationBarPadding: PaddingValues,
    private val focusManager: FocusManager,
    private val scrollState: LazyListState,
    private val chatList: State<List<ChatMessages>>,
    private val firstCustomerMessageIndex: Int,
    private val imageList: State<List<ImageModel>>,
    private val onVerifyWithExpert: () -> Unit,
    private val onBackPressed: () -> Unit,
    private val showVerificationStep: State<Boolean>,
    private val verificationStep: State<Int>,
    private val coroutineScope: CoroutineScope,
    private val trustScoreData: TrustScoreData?,
    private val showBottomBar: MutableState<Boolean>,
    private val lastMessageWasTyping: MutableState<Boolean>,
    private val isConversationClosed: MutableState<Boolean>,
    private val expertOccupationFromTrustScore: MutableState<String>,
    private val connectToExpertBottomSheet: MutableState<Boolean>,
    private val openHelpAndFeedbackBottomSheet: MutableState<Boolean>,
    private val sendQuestionWithPhoneCallRequest: () -> Unit,
    private val sendQuestionToExpert: () -> Unit,
    private val showDebugDialog: State<Boolean>
) {
    /**
     * The padding is applied to the list, not the column, so the white background also fills the
     * padded areas.
     */
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        Column(
            modifier = Modifier
                .background(Color.White)
                .padding(
                    horizontal = 0.dp,
                    vertical = 0.dp
                )
        ) {
            // With the bottom bar hidden, the navigation bar inset is added, e.g. 16dp outer
            // bottom padding plus a 24dp navigation inset gives 40dp; with the bar shown only the
            // 16dp is used.
            val bottomPadding = if (showBottomBar.value) {
                paddingValues.calculateBottomPadding()
            } else {
                paddingValues.calculateBottomPadding() + navigationBarPadding.calculateBottomPadding()
            }
            LazyColumn(
                modifier = Modifier
                    .testTag("messageList")
                    .padding(
                        start = 0.dp,
                        top = paddingValues.calculateTopPadding(),
                        end = 0.dp,
                        bottom = bottomPadding
                    )
                    // Tapping the message list clears the current focus
                    .pointerInput(Unit) {
                        // The gesture detector is keyed on Unit, so it is set up once and not
                        // restarted on recomposition.
                        detectTapGestures(onTap = { focusManager.clearFocus() })
                    },
                state = scrollState
            ) {
                // The key joins index, randomMessageId and timestamp, e.g. index 3, id "a1",
                // timestamp 100 gives "3_a1_100"; because the index is part of it, an item
                // inserted earlier in the list changes the keys of every item after it.
                itemsIndexed(
                    chatList.value,
                    key = { index, item -> "${index}_${item.randomMessageId}_${item.timestamp}" }) { index, item ->
                    ChatBotMessageItem(
                        items = chatList.value,
                        firstCustomerMessageIndex = firstCustomerMessageIndex,
                        chatBotViewModel = chatBotViewModel,
                        showVerificationStep = showVerificationStep,
                        verificationStep = verificationStep,
                        imageList = imageList,
                        onVerifyWithExpert = onVerifyWithExpert,
                        onBackPressed = onBackPressed,
                        showBottomBar = showBottomBar,
                        lastMessageWasTyping = lastMessageWasTyping,
                        isConversationClosed = isConversationClosed,
                        expertOccupationFromTrustScore = expertOccupationFromTrustScore,
                        connectToExpertBottomSheet = connectToExpertBottomSheet,
                        trustScoreData = trustScoreData,
                        coroutineScope = coroutineScope
                    )(this, index)
                }
            }
            // The view is read during composition because the listener below must attach to the
            // view tree that hosts this screen.
            val view = LocalView.current
            // Keyed on the view, so a different host view removes the old listener and attaches a
            // new one.
            DisposableEffect(view) {
                // Re-checks keyboard visibility on every layout pass
                val listener = ViewTreeObserver.OnGlobalLayoutListener {
                    scrollOnKeyboardChange(
                        view,
                        coroutineScope,
                        chatBotViewModel,
                        chatList,
                        scrollState
                    )
                }
                view.viewTreeObserver.addOnGlobalLayoutListener(listener)
                // Without removal the listener would keep firing after this screen leaves
                // composition and keep launching scroll coroutines.
                onDispose { view.viewTreeObserver.removeOnGlobalLayoutListener(listener) }
            }
        }
        // The sheet is composed only while the flag is true; dismissing resets the flag, and a
        // submitted reason goes to FeedbackIntentUtil with the constructor's context.
        if (openHelpAndFeedbackBottomSheet.value) {
            HelpAndFeedbackBottomSheetView(
                showBottomSheet = openHelpAndFeedbackBottomSheet.value,
                onBottomSheetDismissed = { openHelpAndFeedbackBottomSheet.value = false },
                onBottomSheetSubmit = { reason -> FeedbackIntentUtil.sendFeedback(reason, context) }
            )
        }
        // The sheet content receives connectToExpertBottomSheet itself, which lets it change the
        // flag that drives this visibility.
        AnimatedVisibility(connectToExpertBottomSheet.value) {
            with(ConnectToExpertSheetContent(
                sendQuestionWithPhoneCallRequest,
                sendQuestionToExpert,
                expertOccupationFromTrustScore,
                connectToExpertBottomSheet
            )) { invoke() }
        }
        // Dismissal goes through the view model because showDebugDialog is a read-only State here.
        if (showDebugDialog.value) {
            DebugDialog(
                viewModel = chatBotViewModel,
                onDismiss = { chatBotViewModel.hideDebugDialog() }
            )
        }

    }

    /**
     * Runs on every layout pass, so each call launches a new coroutine; the parameters carry the
     * same values as the fields of the same names.
     */
    private fun scrollOnKeyboardChange(
        view: View,
        coroutineScope: CoroutineScope,
        vm: ChatBotViewModel,
        chatList: State<List<ChatMessages>>,
        scrollState: LazyListState
    ) {
        // If the root insets are not available yet (null), the keyboard is treated as visible.
        val ime = ViewCompat.getRootWindowInsets(view)
            ?.isVisible(WindowInsetsCompat.Type.ime()) ?: true
        // The scope is passed on as well, so the listener can launch its own work in it.
        coroutineScope.launch { ScrollToBottomListener(ime, vm, chatList, coroutineScope, scrollState).scrollToBottomIfNeeded() }
    }

}
