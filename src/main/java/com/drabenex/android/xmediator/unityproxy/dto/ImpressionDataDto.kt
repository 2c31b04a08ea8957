/*
 * Copies an impression's placement, ad space, network, eCPM and extras into the flat value Unity
 * receives through onImpression; ad space stays null when none was given.
 */
package com.drabenex.android.xmediator.unityproxy.dto

import com.drabenex.xmediator.core.api.entities.ImpressionData

data class ImpressionDataDto(
    val placementId: String,
    val adSpace: String?,
    val networkName: String,
    val ecpm: Float,
    val extras: Map<String, Any?>,
) {
    companion object {
        @JvmStatic
        fun from(impressionData: ImpressionData) = with(impressionData) {
            ImpressionDataDto(placementId, adSpace, networkName, ecpm, extras)
        }
    }
}
