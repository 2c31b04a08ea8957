package com.drabenex.xmediator.core.domain.adquality.domain.entities

/**
 * Watches one ad. This project has no ad-quality provider, so the monitor hands back the ad
 * listener it is given (no wrapping) and lets every show go.
 */
class AdQualityAdMonitor(val adInfo: AdQualityAdInfo) {
    /**
     * Returns the listener to give the network SDK in place of [adListener].
     */
    fun <T> start(adListener: T, monitorListener: AdQualityAdMonitorListener): T = adListener

    fun canShow(): Boolean = true
}
