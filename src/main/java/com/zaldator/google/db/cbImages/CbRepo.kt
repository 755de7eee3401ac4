/*
 * Thin repository that passes image inserts, reads and deletes straight to CbImagesDao with no
 * extra logic.
 */
package com.zaldator.google.db.cbImages

class CbRepo (private val cbImagesDao: CbImagesDao){

    suspend fun insertImages(cbImages: CbImages){
        cbImagesDao.insertImages(cbImages)
    }

    fun getAllImages(): List<CbImages> {
        return cbImagesDao.getAllImages()
    }

    fun deleteAllImages(){
        cbImagesDao.deleteAllImages()
    }
}
