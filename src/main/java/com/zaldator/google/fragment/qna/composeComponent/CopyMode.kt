/*
 * Two copy modes: plain text or raw HTML.
 */
package com.zaldator.google.fragment.qna.composeComponent

enum class CopyMode {
    PlainText,
    RawHtml
}
