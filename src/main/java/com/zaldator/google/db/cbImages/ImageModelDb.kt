/*
 * Image record that CbImageModelConverter stores inside each CbImages row's JSON column.
 */
package com.zaldator.google.db.cbImages

data class ImageModelDb(
    val imageUrl: String = "",
    val imageName: String = "",
    val imageId: Int = 0,
)
