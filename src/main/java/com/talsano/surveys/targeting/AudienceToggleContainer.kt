/*
 * Pairs the relation of one audience with the toggles built for that audience.
 */
package com.talsano.surveys.targeting

import com.talsano.surveys.entities.survey.audience.AudienceRelation
import com.talsano.surveys.targeting.toggles.AudienceToggle

internal data class AudienceToggleContainer(
    val relation: AudienceRelation,
    val toggles: List<AudienceToggle>,
)
