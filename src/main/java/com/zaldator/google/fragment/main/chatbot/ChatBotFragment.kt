/*
 * Hosts the chatbot conversation as a Compose screen and connects it to the activity-scoped
 * ChatBotViewModel. When the view is created, it reads its arguments and then does one of two
 * things: it restores an earlier chat by id, or it starts a new exchange. It then begins
 * collecting UI state and top-stack-bar dialog events. Messages typed in the Compose UI arrive at
 * sendUserMessage, which sends either a first-message or a follow-up request, depending on whether
 * a chat id exists. Expert hand-offs turn the chat list into a transcript string for a
 * post-question controller. Back presses and the close dialogs clear the view model and return
 * home.
 */
package com.zaldator.google.fragment.main.chatbot

import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.zaldator.google.R
import com.zaldator.google.activity.MainActivity
import com.zaldator.google.db.cbImages.ImageModel
import com.zaldator.google.domain.experts.IExpertManager
import com.zaldator.google.domain.gtm.IGTMManager
import com.zaldator.google.domain.questions.QuestionsManager
import com.zaldator.google.fragment.FragmentExtended
import com.zaldator.google.fragment.ICanAttachFiles
import com.zaldator.google.fragment.main.chatbot.components.ChatBotScreen
import com.zaldator.google.fragment.main.chatbot.data.ChatBotKeys
import com.zaldator.google.fragment.main.chatbot.data.ChatBotParams
import com.zaldator.google.fragment.main.chatbot.data.ChatBotPostAIQuestionController
import com.zaldator.google.fragment.main.chatbot.data.ChatBotPostQuestionController
import com.zaldator.google.fragment.main.chatbot.data.ChatBotType
import com.zaldator.google.fragment.main.chatbot.data.ChatBotViewModel
import com.zaldator.google.fragment.main.chatbot.data.ChatbotActions
import com.zaldator.google.fragment.main.chatbot.util.TextUtils.formatedText
import com.zaldator.google.fragment.main.chatbot.util.formatTrustScoreLine
import com.zaldator.google.fragment.main.chatbot.util.removeExtraBr
import com.zaldator.google.fragment.qna.psOffer.TopStackBarDialogFragment
import com.zaldator.google.model.CreditCard
import com.zaldator.google.model.question.Attachment
import com.zaldator.google.network.INetworkProvider
import com.zaldator.google.network.chatbot.data.ChatMessages
import com.zaldator.google.network.chatbot.data.firstMessage.Attribute
import com.zaldator.google.network.chatbot.data.firstMessage.Attributes
import com.zaldator.google.network.chatbot.data.firstMessage.SendInitialMessage
import com.zaldator.google.network.chatbot.data.firstMessage.Visitor
import com.zaldator.google.network.chatbot.data.getChatHistory.Params
import com.zaldator.google.network.chatbot.data.getChatHistory.RestoreChat
import com.zaldator.google.network.chatbot.data.sendFollowUpMessage.FollowUpMessageParams
import com.zaldator.google.network.chatbot.data.sendFollowUpMessage.SendFollowUpMessage
import com.zaldator.google.network.guest.GuestUserRepo
import com.zaldator.google.network.jate.IJateNetworkProvider
import com.zaldator.google.network.revizely.ExperimentAssignedChecker
import com.zaldator.google.network.videocalls.IMySecureComProvider
import com.zaldator.google.prefs.IPrefs
import com.zaldator.google.service.AnalyticsHandler
import com.zaldator.google.service.CrashHandler
import com.zaldator.google.util.BuildTypeHelper
import com.zaldator.google.util.LogUtil
import com.zaldator.google.util.NavigationUtil
import com.zaldator.google.util.PermissionHelper
import com.zaldator.google.util.ProgressBarHelper
import com.zaldator.google.util.SnackbarUtil
import com.zaldator.google.util.generateUUIDFromString
import com.zaldator.google.util.hideKeyboard
import com.zaldator.google.util.network.removeQueryParameters
import com.zaldator.google.util.setStatusBarTheme
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Implements ICanAttachFiles, so picked photos come back through attachPhoto. Implements both
 * close-dialog listener interfaces, so their discard buttons route into discardChatBot.
 */
class ChatBotFragment : FragmentExtended(), ICanAttachFiles, CloseChatBotDialog.CloseChatBotDialogListener,
    ClosePearlAiChatDialog.ClosePearlAiChatDialogListener {
    // Injected properties
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject lateinit var questionsManager: QuestionsManager
    @Inject lateinit var prefs: IPrefs
    @Inject lateinit var mySecureComProvider: IMySecureComProvider
    @Inject lateinit var expertManager: IExpertManager
    @Inject lateinit var networkProvider: INetworkProvider
    @Inject lateinit var gtmManager: IGTMManager
    @Inject lateinit var jateNetworkProvider: IJateNetworkProvider
    @Inject lateinit var experimentAssignedChecker: ExperimentAssignedChecker
    @Inject lateinit var guestRepo: GuestUserRepo

    // View model shared with the activity
    internal val chatBotViewModel by lazy {
        // Scoped to the activity rather than the fragment, so chat state outlives this fragment's
        // view and is shared across the activity. The lazy access needs viewModelFactory to be
        // injected first, which onCreate does before any view work.
        ViewModelProvider(requireActivity(), viewModelFactory)
            .get(ChatBotViewModel::class.java)
    }

    /**
     * Used as InitialCategoryId in the first message. It is filled from the arguments in
     * onViewCreated, with a preference lookup as the fallback.
     */
    internal var selectedCategory: String? = null
    /**
     * Chat id handed in by the caller. When it is non-empty, sendUserMessage prefers it over any
     * id found in the chat list. The PAS_V4 back path resets it to null.
     */
    private var storedChatId: String? = null
    private var backPressedCallback: OnBackPressedCallback? = null
    /**
     * Rebuilt on every expert hand-off. onCreditCardScanned reads it, so it must be assigned by
     * sendQuestionToExpert or sendQuestionWithPhoneCallRequest before a scan result arrives.
     */
    private lateinit var chatBotPostQuestionController: ChatBotPostQuestionController
    private lateinit var chatBotPostAIQuestionController: ChatBotPostAIQuestionController
    internal var progressDialog: Dialog? = null
    internal var topStackBarDialog: TopStackBarDialogFragment? = null
    /**
     * Set when the ClosePearlAiChatDialog discard runs, so that discardChatBot skips the dismiss
     * event. onDisappear resets it.
     */
    private var pasDialogClose = false
    /**
     * Forwarded to getChatHistory only on the restore path taken when the PAS V4 assignment is
     * off.
     */
    private var fromDBRestoreChat: Boolean = false
    private var focusRequester: FocusRequester? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the lateinit fields, and through them the lazy
        // view model, are ready for every later lifecycle step.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A new requester is made each time the view is created.
        focusRequester = FocusRequester()

        return ComposeView(requireContext()).apply {
            // Sets the status bar theme with white as its color while the Compose view is built.
            this@ChatBotFragment.setStatusBarTheme(
                false,
                ContextCompat.getColor(
                    requireContext(),
                    R.color.white
                )
            )
            // Disposes the composition when the view tree's lifecycle owner is destroyed, so the
            // UI follows the fragment's view rather than the fragment itself. The arguments below,
            // in order, are: the view model; the callbacks for sending, picking images, asking an
            // expert and requesting a phone call; a lambda; a flag that is true only outside
            // release builds; a null slot; the verify action; and a trailing lambda that triggers
            // a normal back press.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ChatBotScreen(
                    chatBotViewModel,
                    ::sendUserMessage,
                    ::openImageChooser,
                    ::sendQuestionToExpert,
                    ::sendQuestionWithPhoneCallRequest,
                    {
                        // Without the PAS V4 assignment, this defers to the back dispatcher, so
                        // onAppear's callback decides what happens. With the assignment, it clears
                        // the view model and goes home, and does nothing while a request is in
                        // progress.
                        if (!chatBotViewModel.checkPASV4Assignment.value) {
                            requireActivity().onBackPressedDispatcher.onBackPressed()
                        } else if (chatBotViewModel.requestInProgress.value.not()) {
                            chatBotViewModel.clear()
                            NavigationUtil.goHomeWithRefresh(requireActivity())
                        }
                    },
                    BuildTypeHelper.isRelease().not(),
                    null,
                    ::sendQuestionToVerifyWithExpert
                ) {
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When no category argument was supplied, falls back to the category stored under the
        // MISCELLANEOUSEXPERTS001KEY preference key.
        selectedCategory = arguments?.getString(SELECTED_CAT_ID) ?: prefs.getCategoryIdFromKey("MISCELLANEOUSEXPERTS001KEY")
        storedChatId = arguments?.getString(STORED_CHAT_ID)
        fromDBRestoreChat = arguments?.getBoolean(FROM_RESTORE_CHAT) ?: false
        progressDialog = ProgressBarHelper.create(requireActivity())
        // There are two restore sources. Without the PAS V4 assignment, the id comes from the
        // CHATBOT_CHAT_ID preference, which discardChatBot blanks. With the assignment, only the
        // storedChatId argument counts. Either way, a missing id starts a new chat through
        // handlePearlAiSearchFlow.
        if (!chatBotViewModel.checkPASV4Assignment.value) {
            val cbChatId = prefs.getCustomString(ChatBotKeys.CHATBOT_CHAT_ID.value)
            if (cbChatId.isNullOrEmpty().not()) {
                val chatId = prefs.getCustomString(ChatBotKeys.CHATBOT_CHAT_ID.value) ?: ""
                val params = Params(chatBotViewModel.botName, chatId, partner)
                // The restoreChat request carries the rpc version and partner constants from
                // ChatBotConfig, plus the bot name from the view model.
                val getChatHistory = RestoreChat(rpc, "restoreChat", params)
                chatBotViewModel.getChatHistory(getChatHistory, fromDBRestoreChat)
            } else {
                handlePearlAiSearchFlow()
            }
        } else {
            if (storedChatId != null) {
                val params = Params(chatBotViewModel.botName, storedChatId!!, partner)
                val getChatHistory = RestoreChat(rpc, "restoreChat", params)
                // This path always passes true as the restore flag, while the preference path
                // forwards the fromRestoreChat argument.
                chatBotViewModel.getChatHistory(getChatHistory, true)
            } else {
                handlePearlAiSearchFlow()
            }
        }
        handleUiState()
        observeTopStackBarDialog()
        // Reads false when the flag was never put into the arguments.
        if (arguments?.getBoolean(IS_KEYBOARD_VISIBLE, false) == true) {
            focusOnCustomTextField()
        }
    }

    /**
     * For NORMAL and PAS_V4 bots, sends the first chat entry as the opening customer message, or
     * an empty string when the list is empty. Every other type gets a locally added custom message
     * instead of a send.
     */
    private fun handlePearlAiSearchFlow() {
        LogUtil.e("is pearl ai search flow assigned: ${experimentAssignedChecker.isPearlAISearchAssigned()}")
        when (chatBotViewModel.chatbotType) {
            ChatBotType.NORMAL, ChatBotType.PAS_V4 -> {
                val userText = chatBotViewModel.chatList.value.firstOrNull()?.message
                sendUserMessage(userText ?: "", "Customer")
            }

            else -> {
                chatBotViewModel.addCustomMessageToList()
            }
        }
    }

    private fun handleUiState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collects UI state whenever the view lifecycle is at least CREATED. The collection
            // restarts if the lifecycle drops below that state and comes back.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                this@ChatBotFragment.collectUiState()
            }
        }
    }

    private fun observeTopStackBarDialog() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collects only while STARTED, so top-stack-bar dialog events are not handled while
            // the screen is stopped. Collection resumes when it starts again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                this@ChatBotFragment.collectTopStackBarDialog()
            }
        }
    }

    /**
     * Asks for camera access, plus storage read access below Android 13. choosePhoto runs only
     * when requestPermissionsIfNotGiven returns true for request code 202.
     */
    fun openImageChooser() {
        // Does nothing when the fragment's context is not backed by MainActivity.
        getMainActivity()?.let {
            CrashHandler.log("Request access to photos")
            val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arrayOf(android.Manifest.permission.CAMERA)
            } else {
                arrayOf(
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.CAMERA
                )
            }
            if (PermissionHelper.requestPermissionsIfNotGiven(
                    it as AppCompatActivity,
                    permissions,
                    202
                )
            ) {
                it.choosePhoto()
            }
        }
    }

    /**
     * Walks the ContextWrapper chain through baseContext until it reaches a MainActivity. Returns
     * null when the fragment is unattached (context is null) or when the chain ends without one.
     */
    private fun getMainActivity(): MainActivity? {
        var context: Context? = this.context
        while (context is ContextWrapper) {
            if (context is MainActivity) {
                return context
            }
            context = context.baseContext
        }
        return null
    }

    /**
     * Picks the request type. The chat id is storedChatId if it is non-empty; otherwise the first
     * chat list entry with a non-empty chatId; otherwise empty. A follow-up request goes out when
     * an id exists or the list holds more than two entries; otherwise a first message is built.
     * For example, a new chat with one entry and no id takes the first-message path, while a
     * restored chat with an id always sends a follow-up.
     */
    fun sendUserMessage(text: String, role: String) {
        val chatId = storedChatId?.takeIf { it.isNotEmpty() }
            ?: chatBotViewModel.chatList.value.find { it.chatId.isNotEmpty() }?.chatId
            ?: ""

        // With more than two entries but no id anywhere, the follow-up path is still taken and
        // sends an empty ChatId.
        if (chatBotViewModel.chatList.value.size > 2 || chatId.isNotEmpty()) {
            val attributesList = mutableListOf<Attribute>()
            val sourceAttribute = Attribute("source", source)
            val botNameAttribute = Attribute("botName", chatBotViewModel.botName)
            // The shared ChatBotParams attributes come first, then source and botName. Count
            // mirrors the final size, so three shared attributes give a Count of 5.
            attributesList.addAll(ChatBotParams.attributeList)
            attributesList.addAll(listOf(sourceAttribute, botNameAttribute))
            val attributes = Attributes(
                Count = attributesList.size,
                Attributes = attributesList
            )
            val params =
                FollowUpMessageParams(
                    Attributes = attributes,
                    BotName = chatBotViewModel.botName,
                    ChatId = chatId,
                    Role = role,
                    Text = text
                )
            LogUtil.e("I am bot used for message ..." + chatBotViewModel.botName + " ....")
            val sendFollowUpMessage = SendFollowUpMessage(
                method = "sendMessage",
                params = params
            )
            chatBotViewModel.sendMessageFromUser(sendFollowUpMessage)
        } else {
            // Runs in the fragment's own lifecycle scope rather than the view's. getImagesList is
            // called before the first message is built, because that message reads the server
            // image list.
            lifecycleScope.launch {
                chatBotViewModel.getImagesList()
                sendInitialMessageWithParams(text, role)
            }
        }
    }

    /**
     * Builds the sendFirstMessage payload. It holds the shared attributes plus source and botName,
     * an optional attribute listing uploaded image URLs, and a Visitor built from the partner_id
     * string resource and a UUID generated from the account id.
     */
    private fun sendInitialMessageWithParams(text: String, role: String) {
        val attributesList = mutableListOf<Attribute>()
        val sourceAttribute = Attribute("source", source)
        val botNameAttribute = Attribute("botName", chatBotViewModel.botName)

        val amazonUrls = if (!chatBotViewModel.selectedImageListFromServer.isNullOrEmpty()) {
            val urls =
                chatBotViewModel.selectedImageListFromServer.mapNotNull { imageModel: Attachment ->
                    if (BuildTypeHelper.isRelease()) {
                        imageModel.url?.removeQueryParameters()
                    } else {
                        imageModel.url
                    }
                }
            // Wraps the URLs as a JSON-style array string: for URLs a and b, the value is
            // ["a","b"].
            val maskedUrls = urls.joinToString(prefix = "[\"", postfix = "\"]", separator = "\",\"")
            Attribute("amazonURLs", maskedUrls)
        } else null

        attributesList.addAll(ChatBotParams.attributeList)
        attributesList.addAll(listOf(sourceAttribute, botNameAttribute))
        // Added last and only when the server image list is non-empty, which makes Count one
        // larger in that case.
        amazonUrls?.let { attributesList.add(it) }

        val attributes = Attributes(
            Count = attributesList.size,
            Attributes = attributesList
        )
        val visitor =
            Visitor(
                requireActivity().getString(R.string.partner_id),
                generateUUIDFromString(prefs.accountInfo?.id).toString()
            )
        val params =
            com.zaldator.google.network.chatbot.data.firstMessage.Params(
                Attributes = attributes,
                BotName = chatBotViewModel.botName,
                InitialCategoryId = (selectedCategory ?: prefs.getCategoryIdFromKey("MISCELLANEOUSEXPERTS001KEY"))!!,
                Role = role,
                Text = text,
                Visitor = visitor
            )
        val sendInitialMessage = SendInitialMessage(
            method = "sendFirstMessage",
            params = params
        )
        LogUtil.e("sendInitialMessage: $sendInitialMessage $selectedCategory")
        chatBotViewModel.sendInitialMessageFromUser(sendInitialMessage)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Only request code 110 is handled here; its result goes to the card-scan handler.
            110 -> {
                onCreditCardScanned(data)
            }
        }
    }

    private fun onCreditCardScanned(resultIntent: Intent?) {
        // Ignored unless an intent exists and carries the scan-result extra. The parsed
        // CreditCard, which may be null, goes to the controller created by the latest expert
        // hand-off.
        if (null != resultIntent && resultIntent.hasExtra("io.card.payment.scanResult")) {
            AnalyticsHandler.log("scan_credit_card")
            val result = resultIntent.getParcelableExtra<CreditCard>("io.card.payment.scanResult")
            chatBotPostQuestionController.applyScannedCCData(result)
        }
    }

    /**
     * Registers a new back handler each time the screen appears, tied to the view lifecycle.
     * onDisappear removes it, so only one is active while the screen is visible.
     */
    override fun onAppear() {
        super.onAppear()
        AnalyticsHandler.logScreen("ask_chatbot")
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // After an AI answer has arrived, the non-PAS V4 path asks for confirmation
                // through ClosePearlAiChatDialog, while PAS V4 goes home at once and clears the
                // chat. Before any answer arrives, CloseChatBotDialog asks instead.
                if (chatBotViewModel.pearlAiAnswerReceived.value) {
                    if (!chatBotViewModel.checkPASV4Assignment.value) {
                        val dialog = ClosePearlAiChatDialog()
                        dialog.setListener(this@ChatBotFragment)
                        dialog.show(
                            requireActivity().supportFragmentManager,
                            "ClosePearlAiChatDialog"
                        )
                    } else {
                        NavigationUtil.goHomeWithRefresh(this@ChatBotFragment)
                        storedChatId = null
                        chatBotViewModel.clear()
                    }
                } else {
                    val dialog = CloseChatBotDialog()
                    dialog.setListener(this@ChatBotFragment)
                    dialog.show(requireActivity().supportFragmentManager, "ChatBotCloseDialog")
                }
            }
        }
        // The elvis return only satisfies the nullable property type, because the callback was
        // assigned just above.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback ?: return
        )
    }

    override fun onDisappear() {
        super.onDisappear()
        // Removing the callback lets back presses fall through to other handlers while this screen
        // is hidden.
        backPressedCallback?.remove()
        pasDialogClose = false
    }

    override fun onDestroyView() {
        // Only PAS_V4 chats are cleared when the view is destroyed. Other types keep their state
        // in the activity-scoped view model.
        if (chatBotViewModel.chatbotType == ChatBotType.PAS_V4) {
            chatBotViewModel.clear()
        }
        super.onDestroyView()
    }

    /**
     * Turns the chat into a transcript with createUserMessage and hands it, with the chat's
     * category, to a new ChatBotPostQuestionController. sendQuestionWithPhoneCallRequest builds
     * the same controller and differs only in the method it calls.
     */
    fun sendQuestionToExpert() {
        val categoryId = chatBotViewModel.chatCatID.value
        val question = createUserMessage(chatBotViewModel.chatList.value)
        chatBotPostQuestionController =
            ChatBotPostQuestionController(
                fragment = this,
                networkProvider = this@ChatBotFragment.networkProvider,
                jateNetworkProvider = jateNetworkProvider,
                mySecureComProvider = mySecureComProvider,
                prefs = prefs,
                gtmManager = gtmManager,
                questionsManager = questionsManager,
                chatBotCatId = categoryId,
                userMessage = question,
                chatBotViewModel = chatBotViewModel
            )
        chatBotPostQuestionController.sendQuestion()
    }

    /**
     * Uses the AI transcript format and a controller that also receives the guest user repository,
     * then logs the verify tap as a chatbot event.
     */
    fun sendQuestionToVerifyWithExpert() {
        val categoryId = chatBotViewModel.chatCatID.value
        val question = createAIUserMessage(chatBotViewModel.chatList.value)
        chatBotPostAIQuestionController =
            ChatBotPostAIQuestionController(
                fragment = this,
                networkProvider = this@ChatBotFragment.networkProvider,
                jateNetworkProvider = jateNetworkProvider,
                mySecureComProvider = mySecureComProvider,
                prefs = prefs,
                gtmManager = gtmManager,
                questionsManager = questionsManager,
                chatBotCatId = categoryId,
                userMessage = question,
                chatBotViewModel = chatBotViewModel,
                guestUserRepo = guestRepo
            )
        chatBotPostAIQuestionController.sendQuestion()
        chatBotViewModel.logChatBotEvent("ai_answer_verify_tap")
    }

    fun sendQuestionWithPhoneCallRequest() {
        AnalyticsHandler.log("ask_question_chatbot_phone_call_tap")
        val categoryId = chatBotViewModel.chatCatID.value
        val question = createUserMessage(chatBotViewModel.chatList.value)
        chatBotPostQuestionController =
            ChatBotPostQuestionController(
                fragment = this,
                networkProvider = this@ChatBotFragment.networkProvider,
                jateNetworkProvider = jateNetworkProvider,
                mySecureComProvider = mySecureComProvider,
                prefs = prefs,
                gtmManager = gtmManager,
                questionsManager = questionsManager,
                chatBotCatId = categoryId,
                userMessage = question,
                chatBotViewModel = chatBotViewModel
            )
        chatBotPostQuestionController.sendQuestionWithPhoneCallRequest()
    }

    /**
     * Sets the text field focus flag 300 ms later and then hides the keyboard. It runs in the view
     * lifecycle scope, so the job is cancelled if the view is destroyed first.
     */
    private fun focusOnCustomTextField() {
        try {
            viewLifecycleOwner.lifecycleScope.launch {
                delay(300)
                chatBotViewModel.shouldFocusTextField.value = true
                this@ChatBotFragment.hideKeyboard()
            }
        } catch (e: Exception) {
            CrashHandler.log("Error focusing on custom text field: ${e.message}")
        }
    }

    /**
     * Builds the transcript sent to an expert. For restored chats outside PAS_V4, the first entry
     * is dropped. Pearl AI bot entries are skipped. Assistant lines after index 0 get a JA:
     * prefix, non-empty customer lines get Customer:, and trust-score entries add a formatted line
     * only for PAS_V2. For example, customer "Hi" followed by assistant "Hello" gives "Customer:
     * Hi", a newline, then "JA: Hello", before removeExtraBr.
     */
    private fun createUserMessage(messages: List<ChatMessages>): String {
        val filteredMessages = if (chatBotViewModel.isFromRestoreChat.value && messages.isNotEmpty() && chatBotViewModel.chatbotType != ChatBotType.PAS_V4) {
            messages.drop(1) // Removes the first entry safely
        } else {
            messages
        }
        val builder = StringBuilder()

        filteredMessages.forEachIndexed { index, message ->
            if (message.from != ChatBotKeys.PEARL_AI_BOT.value) {
                // index counts every filtered entry, including skipped Pearl AI ones. So if the
                // first entry is from Pearl AI, the next kept line still starts with a newline.
                if (index > 0) builder.append("\n")
                when (message.from) {
                    ChatBotKeys.CHATBOT_ASSISTANT.value -> {
                        if (index > 0) {
                            message.message.formatedText()
                            builder.append("JA: ")
                        }
                    }

                    ChatBotKeys.CUSTOMER.value -> {
                        if (index >= 0 && message.message.isNotEmpty()) {
                            message.message.formatedText()
                            builder.append("Customer: ")
                        }
                    }

                    ChatBotKeys.AI_TRUST_SCORE.value -> {
                        if (chatBotViewModel.chatbotType == ChatBotType.PAS_V2) {
                            message.trustScoreData?.let {
                                it.formatTrustScoreLine()?.let { formattedText ->
                                    builder.append("\n").append(formattedText)
                                }
                            }
                        }
                    }
                }
                builder.append(message.message)
            }
        }
        // For PAS_V1 and PAS_V4, the view model's trust-score line is appended after the loop, on
        // its own line when the transcript is non-empty. Nothing is added when
        // formatTrustScoreLine returns null.
        if (chatBotViewModel.chatbotType == ChatBotType.PAS_V1 || chatBotViewModel.chatbotType == ChatBotType.PAS_V4) {
            chatBotViewModel.trustScoreData.value.formatTrustScoreLine()?.let { formattedText ->
                if (builder.isNotEmpty()) builder.append("\n")
                builder.append(formattedText)
            }
        }
        return builder.toString().removeExtraBr()
    }

    /**
     * Walks the chat list the same way as createUserMessage, with three differences: assistant
     * lines use an AI: prefix, every kept entry including the first is preceded by a newline, and
     * no trailing trust-score line is added. For example, customer "Hi" then assistant "Hello"
     * gives a newline, "Customer: Hi", a newline, "AI: Hello", before removeExtraBr.
     */
    private fun createAIUserMessage(messages: List<ChatMessages>): String {
        val filteredMessages = if (chatBotViewModel.isFromRestoreChat.value && messages.isNotEmpty()  && chatBotViewModel.chatbotType != ChatBotType.PAS_V4) {
            messages.drop(1) // Removes the first entry safely
        } else {
            messages
        }

        val builder = StringBuilder()
        filteredMessages.forEachIndexed { index, message ->
            if (message.from !=  ChatBotKeys.PEARL_AI_BOT.value) {
                if (index >= 0) builder.append("\n")
                when (message.from) {
                    ChatBotKeys.CHATBOT_ASSISTANT.value -> {
                        if (index > 0) {
                            message.message.formatedText()
                            builder.append("AI: ")
                        }
                    }

                    ChatBotKeys.CUSTOMER.value -> {
                        if (index >= 0 && message.message.isNotEmpty()) {
                            message.message.formatedText()
                            builder.append("Customer: ")
                        }
                    }

                    ChatBotKeys.AI_TRUST_SCORE.value -> {
                        if (chatBotViewModel.chatbotType == ChatBotType.PAS_V2) {
                            message.trustScoreData?.let {
                                it.formatTrustScoreLine()?.let { formattedText ->
                                    builder.append("\n").append(formattedText)
                                }
                            }
                        }
                    }
                }
                builder.append(message.message)
            }
        }
        return builder.toString().removeExtraBr()
    }

    override fun attachPhoto(bitmap: Bitmap, uri: Uri) {
        // At most 15 images can wait to be sent. A 16th image is not added; a warning snackbar
        // appears instead.
        if (chatBotViewModel.selectedImageList.size < 15) {
            chatBotViewModel.selectedImageList.add(ImageModel(bitmap, uri))
        } else {
            SnackbarUtil.showWarning(requireView(), "Can not select more then 15 images")
        }
    }

    override fun onDiscardQuestionClick(dialog: DialogFragment) {
        discardChatBot(dialog)
    }

    override fun onDiscardPearlAIClick(dialog: DialogFragment) {
        // Marks the AI answer at aiAnswerPosition as satisfactory and sets pasDialogClose, so
        // discardChatBot skips the dismiss event.
        chatBotViewModel.onActions(ChatbotActions.SatisfiedWithAnswer(chatBotViewModel.aiAnswerPosition))
        pasDialogClose = true
        discardChatBot(dialog)
    }

    /**
     * Blanks the saved chat id, so the next onViewCreated without the PAS V4 assignment starts a
     * new chat instead of restoring. It then clears the images and the view model, dismisses the
     * dialog and goes home. The dismiss event is logged only for the plain close dialog.
     */
    private fun discardChatBot(dialog: DialogFragment) {
        prefs.setCustomString(ChatBotKeys.CHATBOT_CHAT_ID.value, "")
        chatBotViewModel.selectedImageList.clear()
        chatBotViewModel.clear()
        dialog.dismiss()
        NavigationUtil.goHomeWithRefresh(requireActivity())
        if (pasDialogClose.not()) {
            chatBotViewModel.logChatBotEvent("ask_question_chatbot_dismiss")
        }
    }

    /**
     * Constants used by the request builders: rpc and partner go into restoreChat params, and
     * source goes into every message's attributes. The private keys name the argument bundle
     * entries.
     */
    companion object ChatBotConfig {
        const val locationUrl = "https://www.expert-qa.example/"
        const val chatType = "PostFunnelMobileApp"
        const val partner = "US"
        const val source = "Android Customers App"
        const val rpc = "2.0"
        private const val USER_TEXT = "userText"
        private const val SELECTED_CAT_ID = "selectedCatId"
        private const val SELECTED_PARTNER_ID = "selectedPartnerId"
        private const val IS_KEYBOARD_VISIBLE = "isKeyboardVisible"
        private const val FROM_RESTORE_CHAT = "fromRestoreChat"
        private const val STORED_CHAT_ID = "storedChatId"

        /**
         * Packs every argument into the bundle, including null strings. onViewCreated reads back
         * the category, the stored chat id, the restore flag and the keyboard flag.
         */
        @JvmStatic
        fun newInstance(
            userText: String = "",
            selectedCatId: String?,
            partnerId: String?,
            storedChatId: String?,
            isKeyboardVisible: Boolean,
            fromRestoreChat: Boolean = false
        ): ChatBotFragment {
            val fragment = ChatBotFragment()
            val args = Bundle().apply {
                putString(USER_TEXT, userText)
                putString(SELECTED_CAT_ID, selectedCatId)
                putString(SELECTED_PARTNER_ID, partnerId)
                putString(STORED_CHAT_ID, storedChatId)
                putBoolean(IS_KEYBOARD_VISIBLE, isKeyboardVisible)
                putBoolean(FROM_RESTORE_CHAT, fromRestoreChat)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
