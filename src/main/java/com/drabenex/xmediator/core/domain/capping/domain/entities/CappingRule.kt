package com.drabenex.xmediator.core.domain.capping.domain.entities

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/**
 * At most [maxImpressions] impressions of [adType] in [adSpace]; a null [adSpace] counts any space.
 */
data class CappingRule(val adType: AdType, val adSpace: String?, val maxImpressions: Int)
