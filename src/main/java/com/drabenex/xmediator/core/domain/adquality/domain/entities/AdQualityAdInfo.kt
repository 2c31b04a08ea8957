package com.drabenex.xmediator.core.domain.adquality.domain.entities

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/**
 * The ad that ad quality watches: the network's ad object (or banner view) and where it comes from.
 */
data class AdQualityAdInfo(
    val ad: Any,
    val adUnitId: String,
    val adType: AdType,
    val mediation: AdQualityMediation,
)
