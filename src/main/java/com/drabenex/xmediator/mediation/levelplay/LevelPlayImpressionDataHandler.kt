/*
 * Routes LevelPlay impression callbacks by their adFormat string. Interstitial and rewarded_video
 * impressions are only logged at debug level here. Formats with an entry in impressionListeners go
 * to that handler, and any other format logs a warning. Nothing arrives until register has
 * attached the listener to LevelPlay.
 */
package com.drabenex.xmediator.mediation.levelplay

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.levelplay.banner.LevelPlayBannerHandler
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.impression.LevelPlayImpressionData
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener

internal object LevelPlayImpressionDataHandler {
    /**
     * Keyed by the adFormat value; the only entry sends banner impressions to
     * LevelPlayBannerHandler.
     */
    private val impressionListeners = mutableMapOf<String, (LevelPlayImpressionData) -> Unit>(
        "banner" to ::notifyBannerImpression
    )

    private fun notifyBannerImpression(impressionData: LevelPlayImpressionData) {
        LevelPlayBannerHandler.onAdImpression(impressionData)
    }

    internal fun notifyImpression(impressionData: LevelPlayImpressionData) {
        when (impressionData.adFormat) {
            "interstitial", "rewarded_video" -> {
                XMediatorLogger.debug(debugCategory) { "LevelPlayImpressionDataHandler - Impression will be handled by ad type" }
            }

            else -> {
                val function = impressionListeners[impressionData.adFormat]
                // A missing entry means the format has no handler, so it falls through to the
                // warning.
                if (function != null) {
                    function(impressionData)
                } else {
                    XMediatorLogger.warning(Category.levelPlay) { "Unknown ad type: ${impressionData.adFormat}" }
                }
            }
        }
    }

    fun register() {
        LevelPlay.addImpressionDataListener(object : LevelPlayImpressionDataListener {
            override fun onImpressionSuccess(impressionData: LevelPlayImpressionData) {
                notifyImpression(impressionData)
            }
        })
    }
}
