/*
 * Builds the first chat-bot screen in Jetpack Compose as a Scaffold with a top bar, a central
 * content area and a bottom area where the user picks a category, sees attached images, types a
 * question and sends it. Screen-level UI state lives in remembered MutableState objects, and the
 * same objects are handed to the top-bar and content builders so all three parts read and write
 * one copy. User actions leave the screen only through the callback parameters: category taps call
 * chooseCategory, the input icon calls openImageChooser, edits go to onTextChange, and Send passes
 * the current text to sendQuestionToExpert.
 */
package com.zaldator.google.fragment.main.chatbot.initialScreen.components

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaldator.google.R
import com.zaldator.google.db.cbImages.ImageModel
import com.zaldator.google.fragment.main.chatbot.components.pasv3.ChatMode
import com.zaldator.google.model.category.Category
import com.zaldator.google.util.uiUtil.ButtonRed
import kotlinx.coroutines.launch

/**
 * Only silences the Android lint check about package-visibility queries for this function; it has
 * no effect at runtime.
 */
@SuppressLint("QueryPermissionsNeeded")
@Composable
fun InitialChatBotScreen(
    list: MutableList<ImageModel> = mutableStateListOf(),

    openImageChooser: () -> Unit = {},
    chooseCategory: () -> Unit = {},
    sendQuestionToExpert: (String) -> Unit = {},
    category: Category? = null,
    showSpeakButtonInitial: Boolean = false,
    onBack: () -> Unit = {},
    updateText: (String) -> Unit = {},
    text : String = "",
    showSpeakButtonArg : Boolean = false,
    isLoading : Boolean = false,
    mode: ChatMode = ChatMode.INSTANT_ANSWER,
    onVoiceClick:() -> Unit ={},
    onModeChange : (ChatMode) -> Unit = {},
    onRetry:() -> Unit = {},
    onTextChange : (String) -> Unit = {},
    showPASV4UI: Boolean = false,
    isDebugButtonEnabled: Boolean = false,
    onDebugImagesAdd: () -> Unit = {},
    onDebugCustomImageAdd: (String) -> Unit = {}
) {
    // The sheet and dialog flags live here so the top bar and the content read and write the
    // same state.
    val openHelpAndFeedbackBottomSheet = remember { mutableStateOf(false) }
    // The top bar and the content both get this flag, so either one can open or close the
    // chat-mode sheet.
    val switchChatModeBottomSheet = remember { mutableStateOf(false) }
    // Shared between the top bar, which also gets isDebugButtonEnabled, and the content, which
    // gets the debug image callbacks.
    val showDebugImageDialog = remember { mutableStateOf(false) }
    // Set to true by the speak button in the bottom bar. Only the content can reset it.
    val showVoiceMode = remember { mutableStateOf(false) }
    // Seeded once from showSpeakButtonArg, so later changes to that argument are ignored. After
    // that, only the content can change it.
    val showSpeakButton = remember { mutableStateOf(showSpeakButtonArg) }
    // Seeded from text only on first composition, so later changes to the text argument are
    // ignored. From then on, only the input field updates it, and it also forwards each edit
    // through onTextChange.
    var userText by remember { mutableStateOf(text)
    }
    // The context is taken from the hosting view and passed into the content builder, not used in
    // this function.
    val view = LocalView.current
    val context = view.context
    // Kept here so the scroll position survives recomposition; the content gets it together with
    // coroutineScope.
    val scrollState = rememberScrollState()
    val coroutineScope = rememberCoroutineScope()
    // Send uses this to drop focus from the input field before the question is handed off.
    val focusManager = LocalFocusManager.current
    // imePadding lifts the whole scaffold, and with it the bottom bar, above the soft keyboard.
    // WindowInsets(0.dp) stops the Scaffold from adding system insets of its own to the
    // paddingValues given to the content.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .imePadding(),
        topBar = {
            ChatBotTopBarColumn(
                showPASV4UI,
                isDebugButtonEnabled,
                onBack,
                mode,
                openHelpAndFeedbackBottomSheet,
                showDebugImageDialog,
                switchChatModeBottomSheet
            )()
        },
        bottomBar = { // 底部的分类选择、图片和输入区域
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // 下拉选择控件
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // Takes all width not used by the speak-button area. The whole row is one tap
                    // target that calls chooseCategory, and indication = null turns off the
                    // ripple.
                    Row(
                        modifier = Modifier
                            .weight(1f)
                            .clickable(
                                indication = null,
                                interactionSource = remember { MutableInteractionSource() },
                                onClick = { chooseCategory() }
                            )
                            .padding(16.dp, 0.dp, 16.dp, 0.dp)
                            .testTag("select_category_btn")
                            ,
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // The label depends on displayName, not just on category: a null category
                        // or a category whose displayName is null shows the auto-category text,
                        // and a category with displayName "X" shows the selected-category label.
                        Text(
                            modifier = Modifier
                                .padding(0.dp, 8.dp, 0.dp, 8.dp),
                            text = stringResource(
                                id = if (category?.displayName == null) R.string.chatbot_initial_screen_autocat_descr
                                else R.string.chatbot_selected_category
                            ),
                            style = TextStyle(
                                fontSize = 14.sp,
                                lineHeight = 20.sp,
                                fontWeight = FontWeight(400),
                                color = colorResource(id = R.color.gray90_color)
                            )
                        )
                        // weight(1f) makes this row fill the space left after the label only when
                        // showSpeakButton is true. Otherwise it wraps its text and arrow.
                        Row(
                            modifier = if (showSpeakButton.value) Modifier.weight(1f) else Modifier,
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            // Falls back to the select-category prompt when displayName is null.
                            // maxLines = 1 with Ellipsis cuts a long name instead of wrapping it
                            // into the bottom bar.
                            Text(
                                modifier = Modifier
                                    .padding(4.dp, 8.dp, 4.dp, 8.dp)
                                    .testTag("selectedCategory")
                                    ,
                                text = category?.displayName
                                    ?: stringResource(R.string.chatbot_initial_select_category),
                                style = TextStyle(
                                    fontSize = 14.sp,
                                    lineHeight = 20.sp,
                                    fontWeight = FontWeight(400),
                                    color = colorResource(id = R.color.sky_blue_50)
                                ),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                            // FillBounds stretches the dropdown drawable to exactly 10 by 10 dp,
                            // whatever its own aspect ratio.
                            Image(
                                modifier = Modifier
                                    .width(10.dp)
                                    .height(10.dp),
                                painter = painterResource(id = R.drawable.ic_dropdown),
                                contentScale = ContentScale.FillBounds,
                                contentDescription = "image description"
                            )
                        }
                    }
                    // 根据是否显示麦克风按钮切换内容
                    AnimatedContent(
                        targetState = showSpeakButton.value,
                        modifier = Modifier,
                        content = { showSpeak ->
                            // 麦克风按钮，点击后进入语音模式
                            with(VoiceModeSpeakContent(showVoiceMode)) { invoke(showSpeak) }
                        }
                    )
                }

                // 图片选择Chip和输入框
                Column(
                    modifier = Modifier.padding(4.dp,0.dp,4.dp,0.dp),
                ) {
                    // The extra 8 dp gap appears only when there are images, so an empty list adds
                    // no space above the input field.
                    if (list.isNotEmpty()) {
                        Spacer(Modifier.height(8.dp))
                    }
                    // Items are composed by index from list.size. Adding or removing images
                    // redraws this row only when list is a snapshot state list, as the default
                    // mutableStateListOf is; a plain MutableList would not trigger recomposition.
                    LazyRow { // 横向滚动的图片列表
                        items(list.size) { index ->
                            ImageItemContent(list, list)(this, index)
                        }
                    }
                    // This gap is always present, so the input field keeps 8 dp from the image row
                    // or from the spacer above.
                    Spacer(Modifier.height(8.dp))
                    // Each edit updates userText first and then calls onTextChange, so the Send
                    // button reads the local copy and never the text argument. initialText is fed
                    // from userText, not from the text parameter.
                    InputFieldWithIcon(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        onIconClick = openImageChooser,
                        onTextChange = {
                            userText = it
                            onTextChange(it)

                        },
                        initialText = userText,
                    )
                    // Keeps a fixed 8 dp between the input field and the Send button.
                    Spacer(Modifier.height(8.dp))
                    // Blank text disables sending: "" and "   " give false, while " hi " gives
                    // true and is sent as typed, spaces included.
                    val isButtonEnabled = userText.isNotBlank()
                    // Clearing focus runs before the callback, so the field loses focus before
                    // sendQuestionToExpert runs. userText is not reset here, so the typed question
                    // stays in place after sending.
                    ButtonRed(
                        textRes = R.string.send,
                        enabled = isButtonEnabled,
                        onClick = {
                            focusManager.clearFocus()
                            sendQuestionToExpert(userText)
                        },
                        testTag = "sendInitialMessage"
                    )
                }
            }
        },
        containerColor = colorResource(R.color.white),
        contentWindowInsets = WindowInsets(0.dp),
        content = { paddingValues -> // 中间主体内容
            InitialChatBotScreenContent(
                showPASV4UI,
                scrollState,
                focusManager,
                coroutineScope,
                mode,
                context,
                onModeChange,
                onVoiceClick,
                onDebugImagesAdd,
                onDebugCustomImageAdd,
                openHelpAndFeedbackBottomSheet,
                switchChatModeBottomSheet,
                showVoiceMode,
                showSpeakButton,
                showDebugImageDialog
            )(paddingValues)
        }
    )
}
