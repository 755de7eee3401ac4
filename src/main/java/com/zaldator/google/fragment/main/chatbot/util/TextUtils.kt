package com.zaldator.google.fragment.main.chatbot.util

object TextUtils {
    /**
     * Order matters: newlines become <br> only after the blank-line collapse, and trailing <br>
     * are stripped last, e.g. "a\n\n\nb" gives "a<br>b".
     */
    fun String.formatedText(): String {
        return this.trim()
            .replace(Regex("\\n\\s*\\n+"), "\n") // Remove multiple empty lines
            .replace(Regex("</li>\\s*<li>"), "</li><li>") // Ensure proper list formatting
            .replace(Regex("</li>\\s*</ul>"), "</li></ul>") // Proper list closing
            .replace(Regex("</p>\\s*<p>"), "</p><br><p>")
            .replace(Regex("</p>\\s*(?!<p>|<br>|</div>|$)"), "</p><br>") // Ensure <br> after <p> only if no other tags
            .replace(Regex("<br><br>\\s*<li>"), "<br><li>") // Fix misplaced line breaks
            .replace(Regex("</li>\\s*<br><br>"), "</li><br>") // Keep a single break after list items
            .replace(Regex("target=\"\\s*blank\""), "target=\"_blank\"") // Fix incorrect attribute formatting
            .replace("\n", "<br>") // Convert newlines to <br> for HTML rendering
            .replace(Regex("<br>\\s*<br>+"), "<br>") // Remove consecutive <br> tags
            .replace(Regex("(<p>\\s*</p>)+"), "") // Remove empty <p> tags
            .replace(Regex("(<br>\\s*)+$"), "") // Remove trailing <br> tags
            .replace(Regex("<li>\\s*<br>"), "<li>") // Remove <br> directly after <li>
            .replace(Regex("<br>\\s*</li>"), "</li>") // Remove <br> directly before </li>

    }

    /**
     * Only the first letter is checked, so "hour" gets "a" and "unit" gets "an"; an empty string
     * gets "a".
     */
    fun getArticle(occupation: String): String {
        val vowels = setOf('a', 'e', 'i', 'o', 'u')
        return if (occupation.isNotEmpty() && vowels.contains(occupation.first().lowercaseChar())) "an" else "a"
    }
}
