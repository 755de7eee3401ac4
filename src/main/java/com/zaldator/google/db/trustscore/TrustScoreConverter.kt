/*
 * Room converter that stores a string list as one text column by joining the items with a
 * double-bar separator.
 */
package com.zaldator.google.db.trustscore

import androidx.room.TypeConverter

class TrustScoreConverter {
    private val SEPARATOR = "||"

    @TypeConverter
    fun fromStringList(list: List<String>): String {
        return list.joinToString(SEPARATOR)
    }

    @TypeConverter
    fun toStringList(data: String): List<String> {
        // An empty list joins to an empty string, and splitting that would give one blank item.
        if (data.isEmpty()) return emptyList()
        return data.split(SEPARATOR)
    }
}
