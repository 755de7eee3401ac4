/*
 * Room entity for a trust score tied to one question by questionId, with its comment list stored
 * as one column through TrustScoreConverter.
 */
package com.zaldator.google.db.trustscore

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

/**
 * All fields except position are mutable; TrustScoreDbRepo keeps position from the stored row when
 * the same question is saved again.
 */
@Entity(tableName = "trust_score")
@TypeConverters(TrustScoreConverter::class)
data class TrustScoreData(
    @PrimaryKey
    var questionId: String,
    var category: String,
    var expertName: String? = null,
    var expertOccupation: String? = null,
    var expertAvatarUrl: String? = null,
    var trustScoreTitle: String? = null,
    var trustScoreValue: Int? = 0,
    var trustScoreComments: List<String> = emptyList(),
    var trustScoreAdditionalComments: String? = null,
    val position: Int = 0
)
