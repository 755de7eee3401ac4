/*
 * Renders a bordered, tappable "Speak" chip with a sound icon. It is an AnimatedContentScope
 * extension, so it can sit inside an animated content block keyed on targetState. A tap raises the
 * caller-supplied showVoiceMode flag and logs an analytics event. The chip never clears that flag
 * itself.
 */
package com.zaldator.google.fragment.main.chatbot.initialScreen.components

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaldator.google.R
import com.zaldator.google.service.AnalyticsHandler

class VoiceModeSpeakContent(
    private val showVoiceMode: MutableState<Boolean>
) {
    @Composable
    operator fun AnimatedContentScope.invoke(targetState: Boolean) {
        // When targetState is false nothing is emitted, so the animated slot is empty for that
        // state.
        if(targetState){
            Box(
                modifier = Modifier
                    .padding(end = 16.dp)
                    .clickable(onClick = remember {
                        {
                            // remember without keys keeps this click lambda stable across
                            // recompositions.
                            showVoiceMode.value = true
                            AnalyticsHandler.log("ask_question_chatbot_speak_tap")
                        }
                    })
                    .border(
                        width = 1.dp,
                        color = colorResource(R.color.orange_50),
                        shape = RoundedCornerShape(20.dp)
                    ),
                contentAlignment = Alignment.Center
            ){
                // Inner padding of 12dp horizontally and 8dp vertically keeps the icon and label
                // clear of the 20dp-rounded border.
                Row(
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ){
                    Image(
                        painter = painterResource(R.drawable.music_sound),
                        contentDescription = "decorative image"
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    // FontWeight(400) is the normal weight, and the 20sp line height gives the
                    // 14sp label 6sp of extra leading.
                    Text(
                        text = "Speak",
                        style = TextStyle(
                            color = colorResource(R.color.gray90_color),
                            fontSize = 14.sp,
                            fontWeight = FontWeight(400),
                            lineHeight = 20.sp
                        )
                    )
                }
            }
        }
    }
}
