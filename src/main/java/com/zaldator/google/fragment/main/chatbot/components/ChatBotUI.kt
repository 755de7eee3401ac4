package com.zaldator.google.fragment.main.chatbot.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zaldator.google.fragment.main.chatbot.data.ChatBotKeys
import com.zaldator.google.fragment.main.chatbot.data.ChatBotType
import com.zaldator.google.fragment.main.chatbot.data.ChatBotViewModel
import com.zaldator.google.network.chatbot.data.ChatMessages
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun ChatBotScreen(
    chatBotViewModel: ChatBotViewModel,
    onSend: (String, String) -> Unit = { _, _ -> },
    openImageChooser: () -> Unit,
    sendQuestionToExpert: () -> Unit,
    sendQuestionWithPhoneCallRequest: () -> Unit,
    onBackPressed: () -> Unit,
    isEnabled: Boolean = false,
    requester: FocusRequester? = null,
    onClose: () -> Unit = {},
    onRetry: () -> Unit = {}
) {
    // All scroll effects drive this one list state.
    val scrollState = rememberLazyListState()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    val selectedImageList by rememberUpdatedState(chatBotViewModel.selectedImageList)

    var isImageSheetVisible by remember { mutableStateOf(false) }
    val showWarningDialog = remember { mutableStateOf(false) }
    val showPhoneDialog = remember { mutableStateOf(false) }
    var selectedRole = remember { mutableStateOf("Expert") }
    val isInputEnabled = remember { mutableStateOf(false) }
    // Estado local remember con el valor inicial calculado
    val showBottomBar = remember {
        // This is computed once, when first remembered. Later changes to chatbotType do not reset
        // it. The when has no else branch, so a new ChatBotType must be handled here.
        mutableStateOf(
            when (chatBotViewModel.chatbotType) {
                ChatBotType.NORMAL -> true
                ChatBotType.PAS_V1 -> false
                ChatBotType.PAS_V2 -> false  // Inicialmente falso
                ChatBotType.PAS_V4 -> true
            }
        )
    }
    // Usar el verification step desde el ViewModel
    val verificationStep = chatBotViewModel.verificationStep.collectAsState()
    val chatList = chatBotViewModel.chatList.collectAsState()
    // FocusRequester interno para manejar el control del focus
    val internalFocusRequester = remember { FocusRequester() }
    val isBottomBarComposed = remember { mutableStateOf(false) }
    val showVerificationStep = chatBotViewModel.showVerificationStep.collectAsState()
    val trustScoreData = chatBotViewModel.trustScoreData.value
    val showPASV4UI = chatBotViewModel.checkPASV4Assignment.collectAsStateWithLifecycle()
    val chatMode = chatBotViewModel.chat_Mode.collectAsState()
    val isConversationClosed = remember { mutableStateOf(false) }

    // Estado para controlar el dialog de debug
    val showDebugDialog = chatBotViewModel.showDebugDialog.collectAsState()

    // Check if conversation is closed whenever the trust score data changes
    LaunchedEffect(trustScoreData) {
        // The closed state is only evaluated for the PAS V4 UI. Otherwise it keeps its last value,
        // which is false unless set here earlier.
        if (showPASV4UI.value) {
            isConversationClosed.value = chatBotViewModel.isConversationClosed()
        }
    }

    // Gestionar focus
    val current = LocalFocusManager.current

    // Manejar trigger de scroll para trust score desde ViewModel
    val scrollToTrustScoreTrigger = chatBotViewModel.scrollToTrustScoreTrigger.collectAsState()
    LaunchedEffect(scrollToTrustScoreTrigger.value) {
        // Sin mensaje de trust score no hay scroll
        if (chatList.value.indexOfLast { it.from == ChatBotKeys.AI_TRUST_SCORE.value } < 0) {
            return@LaunchedEffect
        }

        // Esperar a que el último mensaje de trust score esté renderizado
        delay(200)
        // The index is looked up again because the list can change during the 200 ms wait.
        val targetIndex = chatList.value.indexOfLast { it.from == ChatBotKeys.AI_TRUST_SCORE.value }
        if (targetIndex >= 0) {
            scrollState.animateScrollToItem(targetIndex)
        }
    }
    
    // Observar showBottomBarForHistory del ViewModel
    val showBottomBarForHistory = chatBotViewModel.showBottomBarForHistory.collectAsState()
    
    LaunchedEffect(showBottomBarForHistory.value) {
        // A positive counter forces the bar on, except in the PAS V4 UI.
        if (chatBotViewModel.showBottomBarForHistory.value > 0 && !showPASV4UI.value) {
            // Forzar que la barra inferior se muestre
            showBottomBar.value = true
        }
    }
    
    // Any of these keys restarts the effect. isChatCompleted() is evaluated on each recomposition,
    // so a change in its result also triggers a scroll.
    LaunchedEffect(
        chatList.value.size,
        isInputEnabled.value,
        chatBotViewModel.isChatCompleted.value,
        chatBotViewModel.scrollTrigger.collectAsState().value
    ) {
        if (chatList.value.isNotEmpty()) {
            safeScrollToBottom(scope, scrollState, chatList)
        }
    }

    // The index is -1 when the chat has no customer message yet.
    val firstCustomerMessageIndex = findFirstCustomerMessageIndex(chatList)

    // Pedir foco al campo de texto cuando el ViewModel lo indique
    LaunchedEffect(chatBotViewModel.shouldFocusTextField.value, isBottomBarComposed.value) {
        // The request waits until the bottom bar is both composed and shown. Otherwise the flag
        // stays set and is checked again when the bar is composed.
        if (chatBotViewModel.shouldFocusTextField.value && isBottomBarComposed.value && showBottomBar.value) {
            delay(200) // Pequeño delay para asegurar que la UI esté lista
            internalFocusRequester.requestFocus()
            // The flag is cleared only after focus is requested. If a key changes during the
            // delay, the effect is cancelled before this line and the request stays pending.
            chatBotViewModel.shouldFocusTextField.value = false
        }
    }

    // Manejar auto-scroll cuando se recibe respuesta de PearlAI (no sobrescribir foco)
    LaunchedEffect(chatBotViewModel.pearlAiAnswerReceived.value, chatBotViewModel.isChatCompleted.value) {
        if (chatBotViewModel.pearlAiAnswerReceived.value) {
            // Esperar a que el contenido del chat esté renderizado
            delay(200)

            // Scroll suave hacia abajo sin interferir con el foco
            safeScrollToBottom(scope, scrollState, chatList)

            // Ocultar barra inferior cuando PearlAI contesta, salvo en V2
            if (chatBotViewModel.chatbotType != ChatBotType.PAS_V2) {
                // Once an answer has arrived, every type except PAS_V2 hides the input bar.
                showBottomBar.value = false
            }
        }
    }

    // Auto-scroll cuando el trust score se muestra
    LaunchedEffect(trustScoreData) {
        if (trustScoreData != null) {
            delay(300) // Esperar a que el item de trust score se renderice

            // Scroll hacia el último mensaje
            safeScrollToBottom(scope, scrollState, chatList)
        }
    }

    // The Scaffold gets zero insets, and the navigation bar padding is passed to the content only,
    // so it is applied once.
    val innerPadding: PaddingValues = WindowInsets.navigationBars.asPaddingValues()

    Scaffold(
        containerColor = Color.White,
        contentWindowInsets = WindowInsets(0.dp),
        topBar = {
            ChatBotScreenTopBarContent(
                chatMode,
                isEnabled,
                onBackPressed,
                chatBotViewModel,
                showPASV4UI,
                showWarningDialog,
                showVerificationStep,
                verificationStep
            )()
        },
        bottomBar = {
            ChatBotScreenBottomBarContent(
                showBottomBar, chatBotViewModel, onSend,
                openImageChooser, sendQuestionToExpert, sendQuestionWithPhoneCallRequest,
                internalFocusRequester, isBottomBarComposed, chatList
            )()
        },
        content = {
            ChatBotScreenMessagesContent(
                context,
                chatBotViewModel,
                innerPadding,
                current,
                scrollState,
                chatList,
                firstCustomerMessageIndex,
                rememberUpdatedState(selectedImageList),
                onClose,
                onBackPressed,
                showVerificationStep,
                verificationStep,
                scope,
                trustScoreData,
                showBottomBar,
                isInputEnabled,
                isConversationClosed,
                selectedRole,
                showPhoneDialog,
                showWarningDialog,
                sendQuestionWithPhoneCallRequest,
                sendQuestionToExpert,
                showDebugDialog
            )(it)
        }
    )
}

// --- Helper functions ---
// Scroll seguro hasta el último mensaje disponible
internal fun safeScrollToBottom(
    scope: CoroutineScope,
    listState: LazyListState,
    chatList: State<List<ChatMessages>>
) {
    // The scroll runs in the composable's remembered scope, so it is not cancelled when the
    // LaunchedEffect that called it restarts, and this function returns before scrolling.
    scope.launch {
        val lastIndex = chatList.value.size - 1
        val totalItems = listState.layoutInfo.totalItemsCount
        // Both counts are read before the delay, so items added during those 100 ms are not
        // targeted by this call.
        if (lastIndex < 0 || totalItems <= 0) return@launch
        
        // Delay mínimo para que se renderice
        delay(100)
        
        // The lazy list can report a different item count than chatList, for example before a new
        // message is laid out, so the index is clamped to what the list holds. With 10 messages
        // (lastIndex 9) and 7 laid-out items, this scrolls to 6.
        val safeIndex = minOf(lastIndex, totalItems - 1)
        if (safeIndex >= 0) {
            listState.animateScrollToItem(safeIndex)
        }
    }
}

private fun findFirstCustomerMessageIndex(chatList: State<List<ChatMessages>>): Int {
    return chatList.value.indexOfFirst { it.from == ChatBotKeys.CUSTOMER.value }
}
