/*
 * Gson-based Room type converters that turn CbImages, ImageModelDb and lists of ImageModelDb into
 * JSON text for a column and back again.
 */
package com.zaldator.google.db.cbImages

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class CbImageModelConverter {
    private val gson = Gson()

    @TypeConverter
    fun fromCbImages(value: CbImages): String {
        return gson.toJson(value)
    }

    @TypeConverter
    fun toCbImages(string: String): CbImages {
        return gson.fromJson(string, CbImages::class.java)
    }

    // Type converters for ImageModelDb
    @TypeConverter
    fun fromImageModel(value: ImageModelDb): String {
        return gson.toJson(value)
    }

    @TypeConverter
    fun toImageModel(string: String?): ImageModelDb {
        return gson.fromJson(string, ImageModelDb::class.java)
    }

    @TypeConverter
    fun fromImageModelDbList(images: List<ImageModelDb>?): String? {
        return Gson().toJson(images)
    }

    @TypeConverter
    fun toImageModelDbList(imagesString: String?): List<ImageModelDb>? {
        // The TypeToken keeps the element type that erasure would drop; without it Gson would
        // return map objects instead of ImageModelDb.
        val type: Type = object : TypeToken<List<ImageModelDb>>() {}.type
        return Gson().fromJson(imagesString, type)
    }
}
