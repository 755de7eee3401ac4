package com.zaldator.google.db.cbImages

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

/**
 * Each row holds a whole image list; id 0 lets SQLite assign the key.
 */
@Entity(tableName = "CbImages")
@TypeConverters(CbImageModelConverter::class)
data class CbImages(
    val images: List<ImageModelDb> = emptyList(),
    @PrimaryKey(autoGenerate = true) val id: Int = 0
)
