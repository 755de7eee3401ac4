/*
 * Shows the first chatbot screen, where the user types a question, picks a category and attaches
 * images before moving on to ChatBotFragment. The Compose content reads state flows from the
 * activity-scoped ChatBotViewModel and sends text, category, mode, voice and debug-image actions
 * back into it, while the typed text itself lives in the companion's static userText. Sending goes
 * through sendQuestionToExpert, which may wait for image uploads; proceedWithSetup then runs the
 * mobile config setup behind a progress dialog, and moveToChatBotFragment navigates on. Back
 * presses, CloseChatBotDialog's discard path and a stored chat id all lead away from this screen,
 * and the picker, permission path and Session listener feed chosen files into the shared image
 * list.
 */
package com.zaldator.google.fragment.main.chatbot.initialScreen

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.zaldator.google.R
import com.zaldator.google.activity.MainActivity
import com.zaldator.google.db.cbImages.ImageModel
import com.zaldator.google.db.cbImages.ImageModelDb
import com.zaldator.google.domain.experts.IExpertManager
import com.zaldator.google.domain.questions.QuestionsManager
import com.zaldator.google.fragment.FragmentExtended
import com.zaldator.google.fragment.ICanAttachFiles
import com.zaldator.google.fragment.main.ask_question.ChooseCategoryFragment
import com.zaldator.google.fragment.main.chatbot.ChatBotFragment
import com.zaldator.google.fragment.main.chatbot.CloseChatBotDialog
import com.zaldator.google.fragment.main.chatbot.data.ChatBotKeys
import com.zaldator.google.fragment.main.chatbot.data.ChatBotPostQuestionController
import com.zaldator.google.fragment.main.chatbot.data.ChatBotType
import com.zaldator.google.fragment.main.chatbot.data.ChatBotViewModel
import com.zaldator.google.fragment.main.chatbot.data.MobileConfigViewModel
import com.zaldator.google.fragment.main.chatbot.initialScreen.components.InitialChatBotScreen
import com.zaldator.google.interfaces.IAttachMultipleImages
import com.zaldator.google.interfaces.Session
import com.zaldator.google.model.CreditCard
import com.zaldator.google.model.category.Category
import com.zaldator.google.model.question.Attachment
import com.zaldator.google.network.INetworkProvider
import com.zaldator.google.network.chatbot.data.ChatMessages
import com.zaldator.google.prefs.IPrefs
import com.zaldator.google.service.AnalyticsHandler
import com.zaldator.google.service.CrashHandler
import com.zaldator.google.util.BitmapUtil
import com.zaldator.google.util.BuildTypeHelper
import com.zaldator.google.util.LogUtil
import com.zaldator.google.util.MediaPickerBottomSheetDialog
import com.zaldator.google.util.NavigationUtil
import com.zaldator.google.util.PermissionHelper
import com.zaldator.google.util.ProgressBarHelper
import com.zaldator.google.util.SnackbarUtil
import com.zaldator.google.util.hideKeyboard
import com.zaldator.google.util.isKeyboardVisible
import com.zaldator.google.util.safeDismiss
import com.zaldator.google.util.safeShow
import com.zaldator.google.util.setStatusBarTheme
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class InitialChatBotScreenFragment : FragmentExtended(),
    ICanAttachFiles, CloseChatBotDialog.CloseChatBotDialogListener, IAttachMultipleImages {

    /**
     * Last keyboard state seen by the global layout listener, passed into
     * ChatBotFragment.newInstance whenever this screen navigates on.
     */
    private var isKeyboardVisible: Boolean = false
    /**
     * Kept so onDestroyView can remove the same listener instance that onViewCreated added to the
     * window's root view.
     */
    private var keyboardVisibilityListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    private lateinit var chatBotPostQuestionController: ChatBotPostQuestionController

    @Inject
    lateinit var prefs: IPrefs

    @Inject
    lateinit var networkProvider: INetworkProvider

    @Inject
    lateinit var questionsManager: QuestionsManager

    @Inject
    lateinit var expertManager: IExpertManager

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to the activity rather than this fragment, so the same instance, with its image
     * lists, category and chat mode, is shared with other fragments of that activity and survives
     * this view being recreated. Creation is lazy, so viewModelFactory must already be injected
     * when it is first read.
     */
    internal val chatBotViewModel: ChatBotViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory)[ChatBotViewModel::class.java]
    }

    @Inject
    lateinit var mobileConfigViewModel: MobileConfigViewModel

    /**
     * Built once in onViewCreated and reused on each send, shown and dismissed around image
     * uploads and the setup in proceedWithSetup.
     */
    private var progressDialog: Dialog? = null
    /**
     * Recreated on every onAppear and removed on onDisappear, on discard, or when back is pressed
     * with empty text.
     */
    private var backPressedCallback: OnBackPressedCallback? = null
    /**
     * While false, typed text drives automatic categorization and replacing the current category
     * logs a change event; it becomes true on any manual pick and is reset only by
     * onDiscardQuestionClick.
     */
    private var isCategoryManuallySelected = false

    /**
     * Copy of the view model's selectedCategory kept current by the collector in onViewCreated;
     * moveToChatBotFragment passes its id on.
     */
    var selectedCategory: Category? = null

    /**
     * Registered as a field initializer so registration happens before the fragment is created, as
     * the Activity Result API requires. An empty list means nothing was picked, which is only
     * logged.
     */
    private val pickMediaLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia()) { uris ->
            if (uris.isNotEmpty()) {
                onFilesSelected(uris)
            } else {
                CrashHandler.log("No media selected.")
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the injected fields, and through them the lazy
        // view model, are usable during creation.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The whole screen is Compose hosted in a plain ComposeView; no XML layout is inflated.
        val view = ComposeView(requireContext())

        setStatusBarTheme(
            false,
            statusBarColor = ContextCompat.getColor(requireContext(), R.color.white)
        )

        // Ties disposal of the composition to the view tree's lifecycle owner, so it follows this
        // fragment's view rather than window detachment.
        view.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )

        // Runs on every onCreateView, so it is triggered again each time the view is recreated.
        chatBotViewModel.initAutoCategorization()

        view.setContent {

            // collectAsState recomposes whenever these flows emit; only checkPASV4Assignment is
            // collected with lifecycle awareness, pausing while the lifecycle is below STARTED.
            val localSelectedCategory by chatBotViewModel.selectedCategory.collectAsState()
            val localShowSpeakButton by chatBotViewModel.showSpeakButton.collectAsState()
            val localCheckPASV4Assignment by chatBotViewModel
                .checkPASV4Assignment.collectAsStateWithLifecycle()
            val localChatMode by chatBotViewModel.chat_Mode.collectAsState()

            InitialChatBotScreen(
                list = chatBotViewModel.selectedImageList,
                openImageChooser = ::openImageChooser,
                chooseCategory = {

                    activity?.let { hideKeyboard(it) }

                    val chooseCategoryFragment = ChooseCategoryFragment()

                    localSelectedCategory?.let {
                        // Opens the chooser with the current category preselected when one is set.
                        chooseCategoryFragment.setSelectedCategory(
                            localSelectedCategory)
                    }

                    chooseCategoryFragment.setOnCategoryChosenCallback { category ->

                        val keyName = category?.keyName ?: "none"
                        // Log a change only when an automatically selected category is replaced
                        if (!isCategoryManuallySelected && localSelectedCategory != null) {
                            // localSelectedCategory is the value captured at the last
                            // recomposition. The change event fires only while no manual pick has
                            // happened and a category already exists, so after the first manual
                            // pick it stops; the select event below fires on every pick.
                            AnalyticsHandler.log(
                                "ask_question_chatbot_category_change",
                                mapOf("category" to keyName)
                            )
                        }

                        // Create detailed analytics event for category selection
                        AnalyticsHandler.log(
                            "ask_question_chatbot_category_select",
                            mapOf("category" to (category?.keyName ?: "none"))
                        )

                        // Mark the category as manually selected
                        isCategoryManuallySelected = true

                        // Update the category in the ChatBotViewModel
                        chatBotViewModel.updateSelectedCategory(category)
                    }

                    NavigationUtil.showFragmentOnTop(
                        this@InitialChatBotScreenFragment,
                        chooseCategoryFragment,
                        R.id.fragment_container
                    )
                },
                sendQuestionToExpert = ::sendQuestionToExpert,
                category = localSelectedCategory,
                isDebugButtonEnabled = !BuildTypeHelper.isRelease(),
                onBack = { requireActivity().onBackPressedDispatcher.onBackPressed() },
                onTextChange = {
                    userText = it

                    if (!isCategoryManuallySelected) {
                        // Automatic categorization from the text runs only until the user picks a
                        // category by hand, so a manual choice is not replaced by one derived from
                        // typing.
                        chatBotViewModel.onTextChanged(it)
                    }
                },
                text = userText,
                showSpeakButtonArg = localShowSpeakButton,
                showPASV4UI = localCheckPASV4Assignment,
                mode = localChatMode,
                onVoiceClick = {
                    prefs.setCustomBoolean("voice_mode_tapped", true)
                    chatBotViewModel.checkVoiceModeTest()
                    AnalyticsHandler.log("ask_question_chatbot_voice_mode_chat_tap")
                },
                onModeChange = {
                    chatBotViewModel.setChatMode(it)
                },
                onDebugImagesAdd = {
                    chatBotViewModel.addDebugImages()

                },
                onDebugCustomImageAdd = { imageUrl ->
                    chatBotViewModel.addCustomDebugImage(imageUrl)

                }
            )

        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Created here rather than in onCreateView because it needs the activity.
        progressDialog = ProgressBarHelper.create(requireActivity())

        // Detect keyboard open/close
        val rootView = requireActivity().window.decorView.rootView
        // Runs on every global layout pass; the field changes only on a hidden to visible switch
        // or back, so repeated passes in the same state do nothing.
        keyboardVisibilityListener = ViewTreeObserver.OnGlobalLayoutListener {
            // Check if the keyboard is visible
            val isKeyboardVisible = isKeyboardVisible(rootView)
            // The local val shadows the field, hence the qualified this for the field.
            if (isKeyboardVisible != this@InitialChatBotScreenFragment.isKeyboardVisible) {
                this@InitialChatBotScreenFragment.isKeyboardVisible = isKeyboardVisible
                Log.d(
                    "KeyboardVisibility",
                    "Keyboard is now ${if (isKeyboardVisible) "visible" else "hidden"}"
                )
            }
        }

        // Register the listener
        rootView.viewTreeObserver.addOnGlobalLayoutListener(keyboardVisibilityListener)

        // Get Category Value
        lifecycleScope.launch {
            // Launched in the fragment's lifecycleScope, so this collector runs until the fragment
            // itself is destroyed; it keeps selectedCategory in step with the view model for
            // moveToChatBotFragment.
            chatBotViewModel.selectedCategory.collectLatest { category ->
                selectedCategory = category

                LogUtil.e("Selected Category: ${category?.id}")
            }
        }

        // With the PAS_V4 assignment on, any stored chat id is cleared first, so the resume check
        // below never reopens an earlier chat in that case.
        if (chatBotViewModel.checkPASV4Assignment.value == true) {
            prefs.setCustomString(
                ChatBotKeys.CHATBOT_CHAT_ID.value,
                null
            )
        }

        // An earlier chat is resumed only when a non-empty id is stored and PAS_V4 is off:
        // ChatBotFragment then opens on top with empty text, null category and partner, and the
        // current keyboard state.
        val chatId = prefs.getCustomString(ChatBotKeys.CHATBOT_CHAT_ID.value)

        // Check if chat id exists and NEW ChatBot is disabled
        if (!chatId.isNullOrEmpty() && !chatBotViewModel.checkPASV4Assignment.value) {
            NavigationUtil.showFragmentOnTopWithSlideUpAnimation(
                parentFragmentManager,
                ChatBotFragment.newInstance("", null, null, null, isKeyboardVisible),
                R.id.fragment_container
            )
        }

    }

    /**
     * Does nothing when no MainActivity is found in the context chain.
     */
    fun openImageChooser() {
        (getMainActivity())?.let { mainActivity ->
            CrashHandler.log("Request access to photos")
            // On TIRAMISU and later a bottom sheet offers the camera or the multi-image picker,
            // with no permission request here; older versions ask for storage read and camera
            // permissions and open the legacy chooser only when requestPermissionsIfNotGiven
            // returns true.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                MediaPickerBottomSheetDialog.newInstance(
                    onTakePhoto = { mainActivity.launchCameraIntent() },
                    onChooseGallery = { mainActivity.launchMultipleImagePhotoPicker() }
                ).show(parentFragmentManager, "MediaPickerDialog")

            } else {
                val permissions = arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
                )
                if (PermissionHelper.requestPermissionsIfNotGiven(mainActivity, permissions, 205)) {
                    mainActivity.choosePhotoFromQnaLegacy()
                }
            }
        }
    }

    /**
     * Walks ContextWrapper links through baseContext until it meets a MainActivity; returns null
     * when the fragment has no context or the chain ends without one.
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
     * Only request code 110 is handled here; every result still reaches the superclass first.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 110) {
            onCreditCardScanned(data)
        }
    }

    /**
     * Reads a CreditCard parcelable from the scan-result extra and hands it to
     * chatBotPostQuestionController; a null intent or one without that extra is ignored.
     */
    private fun onCreditCardScanned(resultIntent: Intent?) {
        if (resultIntent != null && resultIntent.hasExtra("io.card.payment.scanResult")) {
            AnalyticsHandler.log("scan_credit_card")
            val scanResult: CreditCard? = resultIntent.getParcelableExtra("io.card.payment.scanResult")
            chatBotPostQuestionController.applyScannedCCData(scanResult)
        }
    }

    /**
     * Each appearance logs the screen view and registers a fresh back callback, so the callback is
     * in place only while this screen is showing.
     */
    override fun onAppear() {
        super.onAppear()
        AnalyticsHandler.logScreen("ask_chatbot")
        handleBackPress()
    }

    override fun onResume() {
        super.onResume()
        // Makes this fragment the receiver of multi-file selections on every resume; onDestroyView
        // clears it again.
        Session.setListenerForSelectMultipleFiles(this)
    }

    /**
     * Empty text leaves at once: the callback disables and removes itself, clears the view model
     * and goes home. Non-empty text opens CloseChatBotDialog instead, whose discard path is
     * onDiscardQuestionClick.
     */
    private fun handleBackPress() {
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (userText.isEmpty()) {
                    // Disabling stops this callback from taking further back events even before
                    // remove runs.
                    this.isEnabled = false
                    chatBotViewModel.clear()

                    backPressedCallback?.remove()
                    NavigationUtil.goHomeWithRefresh(requireActivity())
                } else {
                    val bottomSheetFragment = CloseChatBotDialog().apply {
                        setListener(this@InitialChatBotScreenFragment)
                    }
                    bottomSheetFragment.show(requireActivity().supportFragmentManager, "ChatBotCloseDialog")
                }
            }
        }

        // Bound to viewLifecycleOwner, so the dispatcher also drops it when the view is destroyed;
        // the elvis return only satisfies nullability, since the field was just assigned.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback ?: return)
    }

    override fun onDisappear() {
        super.onDisappear()
        // Removing here keeps a hidden screen from taking back presses meant for the fragment on
        // top.
        backPressedCallback?.remove()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Session.clearListenerForSelectMultipleFiles()

        // Unregister the keyboard visibility listener
        val rootView = requireActivity().window.decorView.rootView
        keyboardVisibilityListener?.let {
            rootView.viewTreeObserver.removeOnGlobalLayoutListener(it)
        }
    }

    /**
     * The parameter shadows the static userText: the message added here uses the parameter, while
     * moveToChatBotFragment reads the static field. With images and PAS_V4 the send waits for
     * insertImages behind the progress dialog; with images and any other type uploads start in the
     * background and navigation happens at once, skipping proceedWithSetup; without images any
     * debug images are added and proceedWithSetup runs.
     */
    internal fun sendQuestionToExpert(userText: String) {
        AnalyticsHandler.log(
            "ask_question_chatbot_send_tap", mapOf(
                "with_attachment_link" to
                        if (chatBotViewModel.selectedImageListFromServer.isNotEmpty()
                        ) "true" else "false"
            )
        )

        // Create conversation ID if it doesn't exist
        chatBotViewModel.getOrCreateConversationId()

        // The customer message is added before any upload or setup starts, so it is recorded even
        // if an upload later fails.
        chatBotViewModel.addMessage(
            ChatMessages(
                from = ChatBotKeys.CUSTOMER.value,
                message = userText,
            )
        )

        // Only wait for insertImages completion if we have images to process
        if (chatBotViewModel.selectedImageList.isNotEmpty()) {
            val chatbotType = chatBotViewModel.chatbotType
            val imageCount = chatBotViewModel.selectedImageList.size
            LogUtil.e("sendQuestionToExpert: ChatBot type = $chatbotType, images count = $imageCount")

            // Wait for the image upload before continuing if it's PAS_V4
            if (chatbotType == ChatBotType.PAS_V4) {
                LogUtil.e("sendQuestionToExpert: PAS_V3 detected, waiting for insertImages to complete")
                // On success the dialog closes and setup continues; on failure the user stays on
                // this screen, with a warning only when an error text is given.
                progressDialog?.safeShow(this)

                context?.let { context ->
                    chatBotViewModel.insertImages(context.contentResolver) { success, uploadError ->
                        if (success) {
                            LogUtil.e("sendQuestionToExpert: insertImages completed for PAS_V3, proceeding with setup")
                            progressDialog?.safeDismiss(this)
                            proceedWithSetup()
                        } else {
                            LogUtil.e("sendQuestionToExpert: All images failed to upload")
                            progressDialog?.safeDismiss(this)
                            uploadError?.let { error ->
                                SnackbarUtil.showWarning(requireView(), error)
                            }
                        }
                    }
                } ?: run {
                    // Without a context nothing is uploaded and setup still continues.
                    LogUtil.e("sendQuestionToExpert: Context is null, proceeding without insertImages")
                    progressDialog?.safeDismiss(this)
                    proceedWithSetup()
                }
            } else {
                // Here the upload result only matters for a warning, shown when it failed and an
                // error text is present; navigation never waits for it.
                LogUtil.e("sendQuestionToExpert: Non-PAS_V3 type, inserting images without waiting")
                // For other types, just insert images in background and proceed immediately
                context?.let { context ->
                    chatBotViewModel.insertImages(context.contentResolver) { success, uploadError ->
                        if (!success && uploadError != null) {
                            // Show warning for failed uploads but don't block the flow
                            SnackbarUtil.showWarning(requireView(), uploadError)
                        }
                    }
                }
                // Proceed directly to ChatBot fragment
                moveToChatBotFragment()
            }
        } else {
            LogUtil.e("sendQuestionToExpert: No images selected, proceeding directly")
            // Add debug images if available
            if (chatBotViewModel.debugImageList.isNotEmpty()) {
                // Each debug URL is recorded three ways: a database row, an ImageModel in the
                // shared list and an Attachment in the server list, with names built from the
                // current time in milliseconds.
                val debugImagesForDb = mutableListOf<ImageModelDb>()
                LogUtil.e("Adding ${chatBotViewModel.debugImageList.size} debug images after regular upload")

                chatBotViewModel.debugImageList.forEach { debugImageUrl ->
                    debugImagesForDb.add(
                        ImageModelDb(
                            imageUrl = debugImageUrl.imageUrl,
                            imageName = "debug_image_${System.currentTimeMillis()}.jpg"
                        )
                    )

                    chatBotViewModel.selectedImageList.add(
                        ImageModel(
                            imageUrl = debugImageUrl.imageUrl
                        )
                    )

                    chatBotViewModel.selectedImageListFromServer.add(
                        Attachment().apply {
                            url = debugImageUrl.imageUrl
                            name = "debug_image_${System.currentTimeMillis()}.jpg"
                        }
                    )
                    LogUtil.e("Debug image added: ${debugImageUrl.imageUrl}")
                }

                // Save debug images to database
                lifecycleScope.launch(Dispatchers.Main) {
                    // Runs as a coroutine, so debugImageList is cleared before this save starts;
                    // the save reads debugImagesForDb, a separate list, so the clear does not
                    // affect it.
                    chatBotViewModel.saveImagesToDatabase(debugImagesForDb)
                }

                chatBotViewModel.debugImageList.clear() // Clear after processing
            }

            proceedWithSetup()
        }
    }

    /**
     * Both branches of the callback close the dialog and navigate, so a failed config, guest user
     * or experiments step only changes what is logged; userText is reset right after the setup
     * call is made, not inside the callback.
     */
    private fun proceedWithSetup() {
        // Show progress dialog
        progressDialog?.safeShow(this)

        // Setup mobile config, guest user, and experiments with callback
        mobileConfigViewModel.setupMobileConfigGuestUser { (mobileConfigSuccess, guestUserSuccess, experimentsSuccess) ->
            if (mobileConfigSuccess && guestUserSuccess && experimentsSuccess) {
                // All operations completed successfully
                progressDialog?.safeDismiss(this)
                // Move to ChatBot Fragment
                moveToChatBotFragment()
                LogUtil.e("All operations completed successfully")
            } else {
                // Some operations failed, but proceed anyway
                progressDialog?.safeDismiss(this)
                // Move to ChatBot Fragment
                moveToChatBotFragment()
                LogUtil.e("Results - Config: $mobileConfigSuccess, Guest: $guestUserSuccess, Experiments: $experimentsSuccess")
            }
        }

        // Reset userText
        userText = ""
    }

    /**
     * Passes the static userText, the mirrored category id, the stored partnerID and the current
     * keyboard state to ChatBotFragment, shown on top in fragment_container.
     */
    private fun moveToChatBotFragment() {
        // Move to ChatBot Fragment
        NavigationUtil.showFragmentOnTop(
            this@InitialChatBotScreenFragment,
            ChatBotFragment.newInstance(
                userText,
                selectedCategory?.id,
                prefs.getCustomString("partnerID"),
                null,
                isKeyboardVisible
            ),
            R.id.fragment_container
        )
    }

    /**
     * Single-photo path: a photo is added only while fewer than 15 are selected, so 14 becomes 15,
     * while at 15 the user gets a warning and nothing is added.
     */
    override fun attachPhoto(bitmap: Bitmap, uri: Uri) {
        if (chatBotViewModel.selectedImageList.size < 15) {
            chatBotViewModel.selectedImageList.add(
                ImageModel(
                    bitmap = bitmap,
                    uri = uri
                )
            )
        } else {
            // TODO: refactor hard-coded string resource
            SnackbarUtil.showWarning(requireView(), "Can not select more then 15 images")
        }
    }

    /**
     * Stores an empty chat id, which the resume check in onViewCreated treats like no id, clears
     * images and the view model, and resets manual-category and text state. The back callback is
     * removed before going home so it cannot catch that navigation.
     */
    override fun onDiscardQuestionClick(dialog: DialogFragment) {
        prefs.setCustomString(ChatBotKeys.CHATBOT_CHAT_ID.value, "")

        chatBotViewModel.selectedImageList.clear()
        chatBotViewModel.clear()
        isCategoryManuallySelected = false
        userText = ""

        backPressedCallback?.remove()
        dialog.dismiss()
        NavigationUtil.goHomeWithRefresh(requireActivity())
        // log analytics close event
        AnalyticsHandler.log("ask_question_chatbot_dismiss")
    }

    /**
     * The count is checked once, before the loop: with more than 10 already selected the whole
     * batch is refused with the max_images warning. Otherwise each URI is decoded to a bitmap in a
     * lifecycleScope coroutine and added in selection order.
     */
    override fun onFilesSelected(files: List<Uri>) {
        if (chatBotViewModel.selectedImageList.size <= 10) {
            lifecycleScope.launch() {
                files.forEach {
                    chatBotViewModel.selectedImageList.add(
                        ImageModel(
                            bitmap = BitmapUtil.decodeUri(
                                requireContext(),
                                it,
                                requireContext().contentResolver
                            ),
                            uri = it
                        )
                    )
                }
            }
        } else {
            SnackbarUtil.showWarning(requireView(), getString(R.string.max_images))
        }
    }

    /**
     * userText lives in the companion, so one value is shared by every instance and outlives any
     * single fragment, which lets setQuestionText set the text before a screen is created.
     */
    companion object ChatBotConfig {
        private var userText: String = ""

        @JvmStatic
        fun newInstance(): InitialChatBotScreenFragment = InitialChatBotScreenFragment()

        @JvmStatic
        fun setQuestionText(text: String?) {
            // A null text leaves the current value unchanged.
            text?.let {
                userText = text
            }
        }
    }
}
