/*
 * Repository over TrustScoreDao in which only saving adds logic, run as one transaction; the other
 * calls pass straight to the DAO.
 */
package com.zaldator.google.db.trustscore

import androidx.room.withTransaction

import com.zaldator.google.db.JaDataBase

class TrustScoreDbRepo(
    private val jaDataBase: JaDataBase,
    private val dao: TrustScoreDao
) {
    suspend fun saveTrustScore(entity: TrustScoreData) {
        // The transaction runs the read, delete and insert as one unit.
        jaDataBase.withTransaction {
            val existing = dao.getById(entity.questionId)
            // When a row with this questionId is stored, its position is kept; for example, stored
            // position 3 stays 3 whatever entity holds.
            val entityToInsert = if (existing != null) {
                entity.copy(position = existing.position)
            } else {
                entity
            }

            // Only a single trust score is kept in the table
            dao.deleteAll()
            dao.insert(entityToInsert)
        }
    }

    suspend fun getById(questionId: String): TrustScoreData? {
        return dao.getById(questionId)
    }

    suspend fun getAll(): List<TrustScoreData> {
        return dao.getAll()
    }

    suspend fun deleteById(questionId: String) {
        dao.deleteById(questionId)
    }

    suspend fun clear() {
        dao.deleteAll()
    }

    suspend fun exists(questionId: String): Boolean {
        return dao.exists(questionId)
    }
}
