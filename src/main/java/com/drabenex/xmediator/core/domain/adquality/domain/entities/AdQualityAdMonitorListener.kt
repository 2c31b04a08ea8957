package com.drabenex.xmediator.core.domain.adquality.domain.entities

/**
 * Hears when ad quality blocks a monitored ad.
 */
interface AdQualityAdMonitorListener {
    fun onAdBlocked(ad: AdQualityAdInfo)
}
