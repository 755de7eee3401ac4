/*
 * Asks the network provider for a category only when the typed text has changed enough, and turns
 * the reply into a Category from the stored list. updateText compares the current words with
 * wordsCache, which holds the words of the last text sent, and replaces the cache before it makes
 * the request. reset empties the cache. Each reply is logged to analytics as either a success or a
 * failure.
 */
package com.zaldator.google.util

import android.util.Log

import com.zaldator.google.model.category.Category
import com.zaldator.google.network.INetworkProvider
import com.zaldator.google.prefs.IPrefs
import com.zaldator.google.service.AnalyticsHandler

import kotlin.math.min

import rx.Observable

class Categorizator(
    var networkProvider: INetworkProvider,
    var prefs: IPrefs
) {

    // Algorithm constants:
    private val kMinConfidence = 0.40f
    private val kTextDiffThreshold = 0.10f

    // Data:
    private var wordsCache: MutableList<String> = mutableListOf()

    fun reset() {
        wordsCache.clear()
    }

    // Utils:
    private fun countWords(text: String) = text.split("\\s+".toRegex()).toMutableList()

    /**
     * Collects every word in either list that is missing from the other, with every copy of that
     * word removed. It divides that count by the size of words1 and caps the result at 1. Example:
     * words1 has 10 words and words2 holds its first 9, which gives 1/10 = 0.10.
     */
    private fun calcWordsDiff(words1: MutableList<String>, words2: MutableList<String>): Float {
        val minusResult: MutableList<String> = (words1 - words2).toMutableList()

        minusResult.addAll(words2 - words1)

        if (minusResult.isEmpty()) {
            return 0.0f
        }

        val len = words1.size
        // A non-empty difference against an empty words1 counts as a full change.
        if (len == 0) {
            return 1.0f
        }

        return min(minusResult.size / len.toFloat(), 1.0f)
    }

    // Functions:
    fun updateText(text: String, isChatBot: Boolean): Observable<Category?> {
        val words = countWords(text)

        // 1. compare with the cache only if both are empty or both are filled
        if (wordsCache.isEmpty() == words.isEmpty()) {
            // 2. drop last word while it is still being typed
            if (
                !words.isEmpty() &&
                text.commonSuffixWith(words.last()) == words.last()
            ) {
                // When the text has no trailing space, the last word is still partial and is
                // dropped, so "my car" becomes ["my"]. When it has one, as in "my car ", split
                // leaves a trailing empty token, and that token is dropped instead.
                words.removeAt(words.size - 1)
            }
            // 3. propose if sentence ends
            if (words != wordsCache && text.isNotEmpty() && listOf('.', '?', '!').contains(text.last())) {
                // go
            }
            // 4. propose in text changes
            else if (calcWordsDiff(words, wordsCache) >= kTextDiffThreshold) {
                // go
            }
            // 5. else
            else {
                return Observable.just(null)
            }
        }

        // Update cache
        wordsCache = words

        val categorize = networkProvider.categorizeQuestion(text)

        // Request category
        return categorize.flatMap { response ->
            val category = response.recommendedId
            val confidence = response.confidence

            val categoryObj = CategoryHelper.findById(prefs.categories, category)

            Log.v("CATEGORIZATOR", "Category: $category confidence: $confidence")

            // 6. report failure if category is unknown or confidence is low
            if (categoryObj == null || confidence!! < kMinConfidence) {
                val eventData = mapOf(
                    "category" to (categoryObj?.keyName ?: "none"),
                    "confidence" to String.format("%.2f", confidence)
                )
                AnalyticsHandler.log(
                    "category_suggest_fail",
                    eventData
                )
            } else {
                val eventData = mapOf(
                    "category" to categoryObj.keyName,
                    "confidence" to String.format("%.2f", confidence)
                )
                AnalyticsHandler.log("category_suggest", eventData)
            }
            // categoryObj is emitted from both branches, so low confidence changes only which
            // analytics event is logged, not the result.
            Observable.just(categoryObj)
        }
    }
}
