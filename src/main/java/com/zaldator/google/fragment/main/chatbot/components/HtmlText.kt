/*
 * Turns an HTML string into styled Compose text in three remembered stages: regex cleanup of line
 * breaks and paragraph and list markup, parsing with Html.fromHtml in compact mode, then a walk
 * over every character of the parsed Spanned. That walk maps bold and italic StyleSpans, URLSpans
 * and BulletSpans to Compose span styles, bullet prefixes and "URL" string annotations. Each stage
 * is keyed on the previous stage's output, so recomposition redoes the work only when html or
 * color changes. When clickable, a tap looks up the "URL" annotation at the tapped offset and
 * opens it with an ACTION_VIEW intent; otherwise a plain Text is shown.
 */
package com.zaldator.google.fragment.main.chatbot.components

import android.text.Html
import android.text.style.BulletSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zaldator.google.R

/**
 * Renders HTML as styled text; links open in a browser when [clickable] is true.
 */
@Composable
fun AdvancedHtmlText(
    html: String,
    modifier: Modifier = Modifier,
    style: TextStyle = LocalTextStyle.current,
    color: Color = colorResource(R.color.sky_blue_40),
    clickable: Boolean = true
) {
    // Read here during composition because the onClick lambda runs outside composition and cannot
    // read composition locals itself.
    val context = LocalContext.current

    // The order of the replacements matters. Blank-line runs collapse to one newline first, then
    // paragraph breaks are added. Only after that does each remaining newline become <br>, and
    // later rules strip break runs, empty paragraphs and breaks that touch <li> tags. Example:
    // "<p>a</p>\n\n<p>b</p>" becomes "<p>a</p>\n<p>b</p>" and then "<p>a</p><br><p>b</p>".
    val processedHtml = remember(html) {
        var processed = html.trim()

        // Remove extra newlines and clean up
        processed = processed.replace(Regex("\\n\\s*\\n+"), "\n")
            .replace(Regex("</li>\\s*<li>"), "</li><li>")
            .replace(Regex("</li>\\s*</ul>"), "</li></ul>")
            .replace(Regex("</p>\\s*<p>"), "</p><br><p>") // Add line break between paragraphs
            .replace(Regex("</p>\\s*(?!<p>|<br>|</div>|$)"), "</p><br>") // Add break after paragraphs
            .replace(Regex("<br><br>\\s*<li>"), "<br><li>")
            .replace(Regex("</li>\\s*<br><br>"), "</li><br>")
            .replace(Regex("target=\"\\s*blank\""), "target=\"_blank\"")
            .replace("\n", "<br>")
            .replace(Regex("<br>\\s*<br>+"), "<br>")
            .replace(Regex("(<p>\\s*</p>)+"), "")
            .replace(Regex("(<br>\\s*)+$"), "")
            .replace(Regex("<li>\\s*<br>"), "<li>")
            .replace(Regex("<br>\\s*</li>"), "</li>")

        processed
    }

    // Compact mode separates block elements with single newlines; those newlines are what the
    // bullet check below looks for.
    val spannedText = remember(processedHtml) {
        Html.fromHtml(processedHtml, Html.FROM_HTML_MODE_COMPACT)
    }

    val annotatedString = remember(spannedText, color) {
        buildAnnotatedString {
            // Visits one character at a time. getSpans over [index, index + 1] returns every span
            // covering that character, so the styles are rebuilt for each character and each
            // character is appended as its own run.
            var index = 0
            while (index < spannedText.length) {
                val nextIndex = index + 1
                val spans = spannedText.getSpans(index, nextIndex, Any::class.java)

                // Characters that no span covers are copied unchanged.
                if (spans.isEmpty()) {
                    append(spannedText[index])
                } else {
                    // Starts from an empty SpanStyle for each character, so styles never carry
                    // over from the previous character.
                    var spanStyle = SpanStyle()
                    var hasStyle = false
                    var url: String? = null

                    for (span in spans) {
                        when (span) {
                            is StyleSpan -> {
                                // Any other style value, such as Typeface.BOLD_ITALIC, leaves
                                // spanStyle unchanged but still sets hasStyle below.
                                when (span.style) {
                                    android.graphics.Typeface.BOLD -> {
                                        spanStyle = spanStyle.copy(fontWeight = FontWeight.Bold)
                                    }
                                    android.graphics.Typeface.ITALIC -> {
                                        spanStyle = spanStyle.copy(fontStyle = FontStyle.Italic)
                                    }
                                }
                                hasStyle = true
                            }

                            is URLSpan -> {
                                // When several URLSpans cover one character, the last one in the
                                // array sets the url.
                                url = span.url
                                spanStyle = spanStyle.copy(
                                    color = color,
                                    textDecoration = TextDecoration.Underline
                                )
                                hasStyle = true
                            }

                            is BulletSpan -> {
                                // Only prefix the bullet at the start of a line
                                if (index == 0 || spannedText[index - 1] == '\n') {
                                    append("\u2022 ")
                                }
                            }
                        }
                    }

                    // The annotation is pushed and popped around a single character. A link
                    // therefore becomes a run of one-character annotations that all carry the same
                    // url, and a lookup at any offset inside the link still finds it.
                    if (url != null) {
                        pushStringAnnotation(
                            tag = "URL",
                            annotation = url
                        )
                    }

                    if (hasStyle) {
                        // withStyle pushes the style, appends the character and pops the style, so
                        // styles never nest across characters.
                        withStyle(spanStyle) {
                            append(spannedText[index])
                        }
                    } else {
                        append(spannedText[index])
                    }

                    if (url != null) {
                        pop()
                    }
                }
                index = nextIndex
            }
        }
    }

    if (clickable) {
        ClickableText(
            text = annotatedString,
            modifier = modifier,
            style = style,
            onClick = { offset ->
                annotatedString.getStringAnnotations(
                    tag = "URL",
                    start = offset,
                    end = offset
                ).firstOrNull()?.let { annotation ->
                    try {
                        // The href text is parsed into a Uri as it stands.
                        val intent = android.content.Intent(
                            android.content.Intent.ACTION_VIEW,
                            android.net.Uri.parse(annotation.item)
                        )
                        // If no app can handle the intent, startActivity throws. The empty catch
                        // swallows that and any other exception, so the tap simply has no effect.
                        context.startActivity(intent)
                    } catch (_: Exception) {
                    }
                }
            }
        )
    } else {
        // Shows the same link colors and underlines, but taps do nothing.
        Text(
            text = annotatedString,
            modifier = modifier,
            style = style
        )
    }
}

/**
 * Sample input with plain text, doubled breaks, strong headings, an ordered list containing a
 * nested unordered list, and anchor links. trimIndent removes the common leading indentation.
 */
val previewHtml = """
    I understand your Ford car was in a flood and now it's not moving. This is a serious situation as water damage can cause extensive problems to your vehicle's electrical and mechanical systems.
    
    <br><br><strong>What to do with a flood-damaged car:</strong>
    
    <ol>
    <li>Do NOT attempt to start the car if it was submerged. This could cause additional damage to the engine.</li>
    <li>Contact your insurance company immediately to report the flood damage.</li>
    <li>Have the vehicle towed to a qualified mechanic or Ford dealership for assessment.</li>
    <li>A professional will need to inspect:
     <ul>
     <li>Engine and transmission for water intrusion</li>
     <li>Electrical systems and computers</li>
     <li>Fuel system</li>
     <li>Interior components</li>
     </ul>
    </li>
    <li>Be prepared that flood damage is often extensive and may result in the vehicle being declared a total loss.</li>
    </ol>
    
    Water damage can affect virtually every system in your vehicle, including corroding electrical connections, contaminating fluids, and potentially causing long-term issues that might not be immediately apparent. Even if the car is repaired, flood damage can lead to problems months later.
    
    <br><br><strong>Helpful Links</strong>
    <ul>
    <li><a href="https://www.ford.com" target="_blank">Visit Ford's official website for service center locations and technical support</a></li>
    <li><a href="https://www.nhtsa.gov" target="_blank">National Highway Traffic Safety Administration provides guidance on vehicle safety after floods</a></li>
    <li><a href="https://www.iii.org" target="_blank">Insurance Information Institute offers resources on handling flood-damaged vehicles</a></li>
    </ul>
""".trimIndent()

@Preview(showBackground = true)
@Composable
fun HtmlTextPreview() {
    Column(modifier = Modifier
    .fillMaxSize()
    .padding(16.dp)) {
        Text(
            text = "HTML Text Preview:",
            modifier = Modifier.padding(bottom = 16.dp),
            style = MaterialTheme.typography.headlineSmall
        )

        // Relies on the default link color and clickable = true, so the preview shows how links
        // are styled.
        AdvancedHtmlText(
            html = previewHtml,
            modifier = Modifier.fillMaxWidth()
        )
    }
}
