/*
 * Lays out a prompt about closing the Pearl AI chat: a title, a description, then a red exit
 * button stacked above an orange stay button. ClosePearlAiChatView wraps ClosePearlAiChatContent
 * in a white card with rounded corners and passes both callbacks through unchanged, so the caller
 * decides what each button does.
 */
package com.zaldator.google.fragment.main.chatbot.components.pearlAiComponents

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zaldator.google.R
import com.zaldator.google.util.uiUtil.ButtonRed
import com.zaldator.google.util.uiUtil.OrangeTransparentButton

/**
 * Draws no background of its own, so the caller supplies the surface. Both callbacks default to
 * empty lambdas, so a caller that omits them gets buttons that do nothing.
 */
@Composable
fun ClosePearlAiChatContent(
    onDiscardPearlAIClick: () -> Unit = {},
    onClickStay: () -> Unit = {},
){
  Column(
    modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    // The 16dp padding here adds to the outer column's 8dp, so the text sits 24dp from each side
    // while the buttons sit only 8dp in.
    Text(
      modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
      text = stringResource(R.string.pas_close_pearl_ai_title),
      style = TextStyle(
        color = colorResource(R.color.gray90_color),
        fontSize = 24.sp,
        fontWeight = FontWeight(400),
        letterSpacing = 0.07.sp,
        lineHeight = 28.sp
      ),
      textAlign = TextAlign.Start
    )
    Spacer(Modifier.height(16.dp))
    Text(
      modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
      text = stringResource(R.string.pas_close_pearl_ai_description),
      style = TextStyle(
        color = colorResource(R.color.gray90_color),
        fontSize = 16.sp,
        fontWeight = FontWeight(400),
        letterSpacing = 0.07.sp,
        lineHeight = 24.sp
      ),
      textAlign = TextAlign.Start
    )
    Spacer(Modifier.height(24.dp))
    Column(
      modifier = Modifier.fillMaxWidth(),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.CenterHorizontally
    ) {
      // Keying remember on the callback keeps the same wrapper lambda across recompositions until
      // the caller passes a different callback. The content description reuses the label string,
      // so screen readers announce the visible text.
      ButtonRed(
        textRes = R.string.pas_close_pearl_ai_exit_button,
        onClick = remember(onDiscardPearlAIClick) { { onDiscardPearlAIClick() } },
        contentDescription = stringResource(R.string.pas_close_pearl_ai_exit_button)
      )
      Spacer(Modifier.height(8.dp))
      // Follows the same pattern as the exit button.
      OrangeTransparentButton(
        labelRes = R.string.pas_close_pearl_ai_stay_button,
        onClick = remember(onClickStay) { { onClickStay() } },
        contentDescription = stringResource(R.string.pas_close_pearl_ai_stay_button)
      )
      // Acts as the bottom margin inside the card.
      Spacer(Modifier.height(16.dp))
    }
  }
}

@Composable
fun ClosePearlAiChatView(
  onDiscardPearlAIClick: () -> Unit = {},
  onClickStay: () -> Unit = {},
){
  // wrapContentSize lets the card take the size of its content.
  Card(
    modifier = Modifier.wrapContentSize(),
    shape = RoundedCornerShape(8.dp),
    colors = CardDefaults.cardColors(
      containerColor = Color.White
    )
  ){
    // The material3 Card lays its content out as a column, so this space becomes the top margin
    // above the title.
    Spacer(Modifier.height(24.dp))
    ClosePearlAiChatContent(
      onDiscardPearlAIClick = onDiscardPearlAIClick,
      onClickStay = onClickStay,
    )
  }
}
