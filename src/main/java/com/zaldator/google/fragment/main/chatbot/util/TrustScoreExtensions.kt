package com.zaldator.google.fragment.main.chatbot.util

import com.zaldator.google.db.trustscore.TrustScoreData
import com.zaldator.google.model.category.Category
import com.zaldator.google.model.expert.ExpertCategoryProfile
import com.zaldator.google.model.expert.ExpertProfile
import com.zaldator.google.util.CategoryUtils

/**
 * Parses a formatted TrustScore review string into a [TrustScoreData] object.
 * Returns null if the TrustScore value is missing or not a number.
 *
 * Sample format:
 * AI review TrustScore: 6
 * Comments:
 * Id:0, Text: Experts' reviews may have numerous comments, including both positive feedback on their strengths and areas for improvement.
 * ...
 * AdditionalComments: All opinions may differ based on personal preferences
 */
fun String.parseTrustScoreReviewString(questionId: String): TrustScoreData? {
    // Split the review string into individual lines for processing.
    val lines = this.lines()
    // List to store all parsed comments.
    val comments = mutableListOf<String>()

    var trustScoreValue: Int? = null

    var additionalComments: String? = null
    var i = 0
    // Iterate through each line to extract relevant information.
    for (line in lines) {
        i++
        when {
            // Extract the TrustScore value if present.
            line.startsWith("AI review TrustScore:") -> {
                trustScoreValue = line.removePrefix("AI review TrustScore:").trim().toIntOrNull()
            }                // Start collecting all comments after the 'Comments:' line.
            line.startsWith("Comments:") -> {
                val rest = lines.drop(i)
                comments.addAll(rest.mapNotNull { text ->
                    when {
                        // Handle for comments like needed "Id:1, Text: Experts offer a wide range of fees for yo"
                        text.startsWith("Id:") -> text.replace(Regex("Id:\\d+, Text:"), "")
                        else -> null
                    }
                }.filter { it.isNotBlank() })
            }
            // Extract additional comments if present.
            line.startsWith("AdditionalComments:") -> {
                val str = line.removePrefix("AdditionalComments:").trim()
                if (str.isNotEmpty()) {
                    additionalComments = str
                }
            }
        }
    }

    // Append additional comments to the main comments list if present.
    if (additionalComments != null) {
        val text = "" + additionalComments
        comments.add(text)
    }

    // Create and return a TrustScoreData object with the parsed values.
    // If any required value is missing, return null.
    return trustScoreValue?.let {
        TrustScoreData(
            questionId,
            "",
            "",
            "",
            "",
            comments.joinToString(separator = "\n"),
            trustScoreValue = it,
            trustScoreComments = comments,
            trustScoreAdditionalComments = additionalComments
        )
    }
}

/**
 * Returns the [ExpertCategoryProfile] for the given category ID, or null if there is no exact match.
 */
fun ExpertProfile.categoryProfileFor(categoryId: String): ExpertCategoryProfile? {
    return this.categoryProfiles.find { it.categoryId == categoryId }
}

/**
 * Returns the [ExpertCategoryProfile] that matches the given category, searching by:
 * 1. Exact ID match on the primary category
 * 2. Match on the parent category ID
 * 3. Match on any subcategory of the parent
 * 4. Falls back to the first available profile
 */
fun ExpertProfile.categoryProfileFor(primaryCategoryId: String, questionCategories: List<Category>): ExpertCategoryProfile? {
    // Try exact match on the category ID first.
    this.categoryProfiles.find { it.categoryId == primaryCategoryId }?.let { return it }

    val category = CategoryUtils.getCategoryByID(questionCategories, primaryCategoryId)
    val parentId = category?.parentId

    if (parentId != null) {
        // Try matching the parent category ID.
        this.categoryProfiles.find { it.categoryId == parentId }?.let { return it }

        // Try matching any subcategory of the parent.
        val rootCategory = CategoryUtils.getCategoryByID(questionCategories, parentId)
        if (rootCategory != null) {
            for (subCategory in rootCategory.subCategories) {
                this.categoryProfiles.find { it.categoryId == subCategory.id }?.let { return it }
            }
        }
    }

    // Fall back to the first available profile if no match is found.
    return this.categoryProfiles.firstOrNull()
}

fun String.removeExtraBr(): String {
    var resultString = this
    // Keep replacing until no occurrence is left.
    while (resultString.contains("<br><br>")) {
        resultString = resultString.replace("<br><br>", "<br>")
    }
    return resultString
}

/**
 * Formats a [TrustScoreData] object into a single-line string.
 * Returns null when the data or its TrustScore value is missing.
 */
fun TrustScoreData?.formatTrustScoreLine(): String? {

    if (this == null) return null
    val parts = mutableListOf<String>()

    trustScoreValue?.let {
        parts.add("JA: Expert TrustScore: $it")

        val additionalComments = trustScoreAdditionalComments
            ?.trimStart(*charArrayOf())
        val remainingComments = if (additionalComments == null || additionalComments.isBlank()) {
            trustScoreComments
        } else {
            trustScoreComments.filterNot { it.trimStart(*charArrayOf()) == additionalComments }
        }
        if (remainingComments.isNotEmpty()) {
            val formattedComments = remainingComments
                .mapIndexed { index, text -> "${index + 1}, Text: ${text.trimStart(*charArrayOf())}" }
            parts.add("Comments: ${formattedComments.joinToString(separator = " ")}")
        }
        if (additionalComments != null && additionalComments.isNotBlank()) {
            parts.add("AdditionalComments: $additionalComments")
        }
        return parts.joinToString(separator = " ")
    }

    return null
}
