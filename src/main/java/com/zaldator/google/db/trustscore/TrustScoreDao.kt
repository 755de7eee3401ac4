/*
 * Room data access for the trust_score table, with suspend calls to insert, read, delete and check
 * rows by questionId.
 */
package com.zaldator.google.db.trustscore

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface TrustScoreDao {
    /**
     * REPLACE overwrites any existing row with the same questionId primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(trustScore: TrustScoreData)

    @Query("SELECT * FROM trust_score WHERE questionId = :id LIMIT 1")
    suspend fun getById(id: String): TrustScoreData?

    @Query("SELECT * FROM trust_score")
    suspend fun getAll(): List<TrustScoreData>

    @Delete
    suspend fun delete(trustScore: TrustScoreData)

    @Query("DELETE FROM trust_score WHERE questionId = :id")
    suspend fun deleteById(id: String)

    @Query("DELETE FROM trust_score")
    suspend fun deleteAll()

    /**
     * Room maps the 0 or 1 result of EXISTS to the Boolean return.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM trust_score WHERE questionId = :id)")
    suspend fun exists(id: String): Boolean
}
