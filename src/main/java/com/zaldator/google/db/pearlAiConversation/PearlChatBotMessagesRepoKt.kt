package com.zaldator.google.db.pearlAiConversation

import com.zaldator.google.db.trustscore.TrustScoreData

/**
 * Needs a positive score, with null counted as zero, plus one non-blank expert field.
 */
internal fun TrustScoreData?.isValidTrustScore(): Boolean {
    if(this == null) return false
    val hasScore = (this.trustScoreValue ?: 0) > 0
    val hasExpert = !this.expertName.isNullOrBlank() ||
            !this.expertOccupation.isNullOrBlank() || !this.expertAvatarUrl.isNullOrBlank()
    return hasScore && hasExpert
}
