/*
 * Room DAO for the CbImages table: a suspending insert that replaces any row with the same id,
 * plus a blocking read-all and a blocking delete-all.
 */
package com.zaldator.google.db.cbImages

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface CbImagesDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
     suspend fun insertImages(cbImages: CbImages)

    @Query("SELECT * FROM cbImages")
     fun getAllImages(): List<CbImages>

    @Query("DELETE FROM cbImages")
     fun deleteAllImages()

}
