/*
 * One shared AdQualityService hands out a fresh AdQualityAdMonitor per watched ad.
 */
package com.drabenex.xmediator.core.domain.adquality.infrastructure.service

import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdInfo
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdMonitor

object AdQualityServiceProvider {
    val service: AdQualityService = AdQualityService()
}

class AdQualityService {
    /**
     * Each call builds a new monitor; none is cached or reused.
     */
    fun monitor(adInfo: AdQualityAdInfo): AdQualityAdMonitor = AdQualityAdMonitor(adInfo)
}
