package com.zaldator.google.fragment.login.signup.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaldator.google.R

/**
 * The charges line under the SIP card form; the prices in text come styled from
 * StringLinkUtils.getSipCcSubtitle.
 */
@Composable
fun SipCcChargesTextView(text: AnnotatedString) {
    Text(
        text = text,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        style = TextStyle(fontSize = 14.sp, color = colorResource(R.color.gray80_color), textAlign = TextAlign.Center)
    )
}
