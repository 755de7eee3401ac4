/*
 * Draws one tappable country row: the flag from the country's flagUrl, then its name and code,
 * with a thin divider below. Tapping the row returns that same CountryCode through onSelect.
 */
package com.zaldator.google.util.phonenumberkit.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaldator.google.R
import com.zaldator.google.util.phonenumberkit.PhoneNumberHelper
import com.zaldator.google.util.phonenumberkit.data.CountryCode

/**
 * Both parameters have defaults, so the cell can be called with no arguments.
 */
@Composable
fun CountryCodeCell(
    code: CountryCode = CountryCode(),
    onSelect: (CountryCode) -> Unit = {}
) {
    val context = LocalContext.current
    // Turns flagUrl into a drawable resource id, which painterResource draws in the Image below.
    val drawableResourceId = PhoneNumberHelper.getDrawableResourceId(context, code.flagUrl)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .background(colorResource(R.color.white))
            .clickable {
                // Passes the whole CountryCode back, so the caller gets the name and flagUrl as
                // well as the code.
                onSelect(code)
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Spacer(
            modifier = Modifier.width(16.dp),
        )
        // The null contentDescription lets screen readers skip the flag, since the text beside it
        // names the country.
        Image(
            painter = painterResource(id = drawableResourceId),
            contentDescription = null,
            modifier = Modifier.size(32.dp)
        )
        Spacer(
            modifier = Modifier.width(16.dp),
        )
        // A name "Peru" and code "+51", for example, display as "Peru (+51)".
        Text(
            text = code.name + " (" + code.code + ")",
            style = TextStyle(
                color = colorResource(R.color.gray100_color),
                fontSize = 14.sp,
                fontWeight = FontWeight(400),
                lineHeight = 20.sp,
            )
        )
    }
    // The divider sits beside the Row in the caller's layout, not inside it. Because padding comes
    // before background, the gray line is inset 16dp on each side and stays 1dp tall.
    Spacer(
        modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
            .padding(start = 16.dp, end = 16.dp)
            .background(colorResource(R.color.gray40_color)),
    )
}
