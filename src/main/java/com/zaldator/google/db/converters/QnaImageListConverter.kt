/*
 * Lets Room keep QnaImageMapping values, single or in a list, in text columns by turning them into
 * JSON with one shared Gson and parsing that JSON back.
 */
package com.zaldator.google.db.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zaldator.google.fragment.qna.qnaUtils.QnaImageMapping

class QnaImageListConverter {
    private val gson = Gson()

    @TypeConverter
    fun fromQnaImageModel(value: QnaImageMapping?): String {
        return gson.toJson(value)
    }

    @TypeConverter
    fun toQnaImageModel(string: String?): QnaImageMapping? {
        return gson.fromJson(string, QnaImageMapping::class.java)
    }

    @TypeConverter
    fun fromTempImagesList(value: List<QnaImageMapping>?): String {
        return gson.toJson(value)
    }

    @TypeConverter
    fun toTempImagesItemList(value: String?): List<QnaImageMapping>? {
        // The TypeToken keeps the generic element type at runtime, so Gson builds QnaImageMapping
        // objects rather than untyped maps.
        val listType = object : TypeToken<List<QnaImageMapping>>() {}.type
        return gson.fromJson(value, listType)
    }
}
