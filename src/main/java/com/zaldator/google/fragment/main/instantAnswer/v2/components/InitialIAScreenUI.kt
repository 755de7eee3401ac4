/*
 * Builds the opening Compose screen for asking an instant-answer question: a top bar with a back
 * action, a scrollable bot greeting in the middle, and a bottom bar with the category picker,
 * attached image thumbnails, a text field and a send button. Typed text lives in local state and
 * is mirrored to the caller through onUpdateText. The send button passes that local text to
 * onSendQuestion. One scroll state is shared by the greeting column, the input field's focus
 * handler and a global layout listener, so both field focus and layout changes launch scroll
 * coroutines on the same remembered scope.
 */
package com.zaldator.google.fragment.main.instantAnswer.v2.components

import android.view.ViewTreeObserver
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.zaldator.google.R
import com.zaldator.google.db.cbImages.ImageModel
import com.zaldator.google.fragment.main.chatbot.components.HelpAndFeedbackBottomSheetView
import com.zaldator.google.fragment.main.chatbot.util.FeedbackIntentUtil
import com.zaldator.google.model.category.Category
import com.zaldator.google.util.uiUtil.ButtonRed
import kotlinx.coroutines.launch

/**
 * Every callback defaults to a no-op and images to an empty list, so a bare call renders the
 * layout with nothing wired. The caller decides isSendEnabled and category; this screen only
 * displays them and never inspects the typed text itself.
 */
@Composable
fun InitialInstantAnswerScreen(
    images: List<ImageModel> = mutableStateListOf(),
    onOpenImageChooser: () -> Unit = {},
    onChooseCategory: () -> Unit = {},
    onSendQuestion: (String) -> Unit = {},
    category: Category? = null,
    onBackPressed: () -> Unit = {},
    onUpdateText: (String) -> Unit = {},
    initialText: String = "",
    isSendEnabled: Boolean = false
) {
    // The view supplies the Android context passed to the feedback call at the end of the
    // function.
    val view = LocalView.current
    val context = view.context
    // Starts false. While it is true, the help and feedback sheet is drawn after the scaffold, and
    // the sheet's dismiss callback sets it back to false.
    var openHelpAndFeedbackBottomSheet by remember { mutableStateOf(false) }
    // Created here rather than inside the greeting column so the input field's focus handler and
    // the layout listener can scroll the same state.
    var scrollState = rememberScrollState()
    // Tied to this composition, so scroll coroutines launched from callbacks are cancelled when
    // the screen leaves composition.
    var coroutineScope = rememberCoroutineScope()
    // Seeded from initialText only on first composition. Because remember has no key, a later
    // different initialText does not replace what the user has typed.
    var userText by remember { mutableStateOf(initialText) }

    // Scaffold measures topBar and bottomBar and hands their sizes back as the content padding
    // applied to the greeting column below.
    Scaffold(
        topBar = {
            IATopBarUi(onBackPressed)
        },
        bottomBar = {
            Column(modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp)) {
                // Remembered so the same source survives recomposition. Passing it with a null
                // indication makes the category row clickable without a ripple.
                val interactionSource = remember { MutableInteractionSource() }
                Row(
                    modifier = Modifier
                        .clickable(interactionSource = interactionSource, indication = null, onClick = onChooseCategory)
                        .padding(horizontal = 16.dp)
                        .testTag("select_category_btn"),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // With no display name (for example, category is null), the label is the
                    // automatic-category description; otherwise it is the selected-category label
                    // that precedes the name.
                    Text(
                        text = if(category?.displayName == null) stringResource(id = R.string.chatbot_initial_screen_autocat_descr) else stringResource(
                            id = R.string.chatbot_selected_category),
                        modifier = Modifier
                            .padding(top = 8.dp, bottom = 8.dp),
                        style = TextStyle(
                            color = colorResource(id = R.color.gray90_color),
                            fontSize = 14.sp,
                            fontWeight = FontWeight(400),
                            lineHeight = 20.sp))

                    // Shows the display name when present, otherwise the select-category prompt.
                    // So a category with display name "Billing" reads as the selected-category
                    // label followed by "Billing".
                    Text(
                        text = category?.displayName ?: stringResource(id = R.string.chatbot_initial_select_category),
                        modifier = Modifier
                            .padding(start = 4.dp, top = 8.dp, end = 4.dp, bottom = 8.dp)
                            .testTag("selectedCategory"),
                        style = TextStyle(
                            color = colorResource(id = R.color.sky_blue_50),
                            fontSize = 14.sp,
                            fontWeight = FontWeight(400),
                            lineHeight = 20.sp))
                    // Fixed 10 by 10 dp dropdown arrow. FillBounds stretches the drawable to that
                    // square even if its own aspect ratio differs.
                    Image(painter = painterResource(id = R.drawable.ic_dropdown),
                        contentDescription = "image description",
                        modifier = Modifier
                            .width(10.dp)
                            .height(10.dp),
                        contentScale = ContentScale.FillBounds)
                }
                Column(modifier = Modifier.padding(start = 4.dp, end = 4.dp)) {
                    // Draws one ChatImageItem per image in list order. An empty list draws
                    // nothing, so the row takes no height.
                    LazyRow {
                        items(items = images, itemContent = { image ->
                            ChatImageItem(image = image)
                        })
                    }
                }
                Spacer(modifier = Modifier.height(8.dp))
                // Each keystroke updates the local text first and then notifies the caller.
                // Focusing the field launches a coroutine that calls scrollToBottom with the
                // shared scroll state.
                IAInputField(modifier = Modifier.padding(horizontal = 16.dp), onImageClick = onOpenImageChooser, onValueChange = { userText = it; onUpdateText(it)}, onFieldFocused = { coroutineScope.launch {scrollToBottom(scrollState)} }, initialText = userText)
                Spacer(modifier = Modifier.height(8.dp))
                // Sends the locally held text, not initialText, so the question is whatever is
                // currently in the field. Enablement comes only from isSendEnabled.
                ButtonRed(textRes = R.string.send, enabled = isSendEnabled, onClick = { onSendQuestion(userText) }, testTag = "sendInitialMessage")
            }
        }
    ) {

      // Top and bottom padding from the Scaffold keep the greeting clear of both bars. Center
      // arrangement centres it when it is shorter than the space, and verticalScroll takes over
      // when it is taller.
      Column(
          modifier = Modifier
              .padding(
                  top = it.calculateTopPadding(),
                  bottom = it.calculateBottomPadding()
              )
              .fillMaxWidth()
              .fillMaxHeight()
              .verticalScroll(scrollState),
          verticalArrangement = Arrangement.Center,
          horizontalAlignment = Alignment.CenterHorizontally
      ) {
          Column(
              modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp).fillMaxWidth()) {
              // 70 dp bot avatar centred in the header. Fit keeps the drawable's aspect ratio
              // inside that box.
              Image(painter = painterResource(id = R.drawable.instant),
                  contentDescription = "chat-bot image",
                  modifier = Modifier
                      .width(70.dp)
                      .height(70.dp)
                      .align(Alignment.CenterHorizontally),
                  alignment = Alignment.CenterStart,
                  contentScale = ContentScale.Fit)
              Column(modifier = Modifier
                  .align(Alignment.CenterHorizontally)
                  .padding(top = 8.dp)) {
                  Text(text = stringResource(id = R.string.instant_answer_bot),
                      modifier = Modifier.align(Alignment.CenterHorizontally),
                      style = TextStyle(
                          color = colorResource(id = R.color.gray90_color),
                          fontSize = 14.sp,
                          fontWeight = FontWeight(700),
                          letterSpacing = 0.07.sp,
                          lineHeight = 20.sp))
              }
          }
          // Bottom alignment lines the 32 dp avatar up with the bottom of the name-and-bubble
          // column beside it.
          Row(
              modifier = Modifier
                  .fillMaxWidth()
                  .padding(start = 16.dp,
                      top = 16.dp, end = 10.dp, bottom = 10.dp),
              horizontalArrangement = Arrangement.Start,
              verticalAlignment = Alignment.Bottom
          ) {
              Image(painter = painterResource(id = R.drawable.instant),
                  contentDescription = "image description",
                  modifier = Modifier
                      .width(32.dp)
                      .height(32.dp),
                  contentScale = ContentScale.FillBounds)

              Spacer(modifier = Modifier.width(8.dp))
              Column {
                  Text(
                      text = stringResource(id = R.string.instant_answer_bot),
                      modifier = Modifier
                          .align(Alignment.Start)
                          .padding(start = 16.dp, bottom = 4.dp),
                      style = TextStyle(
                          color = colorResource(id = R.color.gray70_color),
                          fontSize = 12.sp,
                          fontWeight = FontWeight(400),
                          lineHeight = 16.sp))
                  // The bubble width is fixed at 285 dp rather than following the screen width, so
                  // the intro text wraps at that width.
                  Box(
                      modifier = Modifier
                          .background(
                              color = colorResource(id = R.color.gray10_color),
                              shape = RoundedCornerShape(size = 16.dp)
                          )
                          .width(285.dp)
                          .testTag("botMessageContainer"),
                      contentAlignment = Alignment.TopStart
                  ) {
                      Text(
                          modifier = Modifier
                              .testTag("botInitialMessage")
                              .padding(
                                  start = 16.dp,
                                  top = 10.dp,
                                  end = 10.dp,
                                  bottom = 10.dp
                              ),
                          style = TextStyle(
                              color = colorResource(id = R.color.gray90_color),
                              fontSize = 14.sp,
                              fontWeight = FontWeight(400),
                              lineHeight = 20.sp),
                          text = stringResource(id = R.string.instant_answer_bot_info))
                  }
              }
          }

          // Reads the same LocalView as at the top of the function. Its observer is the key of the
          // effect below, so a new observer disposes the old listener and registers a fresh one.
          val view = LocalView.current
          val viewTreeObserver = view.viewTreeObserver

          // Re-scroll whenever the layout changes, e.g. when the keyboard opens or closes
          DisposableEffect(viewTreeObserver) {
              var listener = ViewTreeObserver.OnGlobalLayoutListener {
                  val rootWindowInsets = ViewCompat.getRootWindowInsets(view)
                  // True when the insets report the IME as visible, and also when the insets are
                  // null, because null != false is true. Only non-null insets with a hidden
                  // keyboard give false.
                  val isKeyboardOpened = rootWindowInsets?.isVisible(WindowInsetsCompat.Type.ime()) != false
                  // Every global layout pass launches a new coroutine on the composition scope.
                  // Each one calls scrollIfNeeded with the current keyboard state and the shared
                  // scroll state.
                  coroutineScope.launch { scrollIfNeeded(isKeyboardOpened, scrollState) }
              }
              viewTreeObserver.addOnGlobalLayoutListener(listener)
              onDispose {
                  // Removing the same listener instance that was added stops later layout passes
                  // from reaching this screen's scroll state once it leaves composition.
                  viewTreeObserver.removeOnGlobalLayoutListener(listener)
              }
          }
      }

        // The sheet is closed by clearing the flag. A chosen reason is passed, together with the
        // view's context, to FeedbackIntentUtil.sendFeedback.
        if(openHelpAndFeedbackBottomSheet) HelpAndFeedbackBottomSheetView(openHelpAndFeedbackBottomSheet,
            { openHelpAndFeedbackBottomSheet = false }, { reason -> FeedbackIntentUtil.sendFeedback(reason, context) })
  }
}
