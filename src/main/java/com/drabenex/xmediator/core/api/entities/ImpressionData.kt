package com.drabenex.xmediator.core.api.entities

/**
 * One impression: where it was shown, which configured network served it, its eCPM (the
 * network's reported one where it gives it, else the load's) and the network's extras.
 */
data class ImpressionData(
    val placementId: String,
    val adSpace: String?,
    val networkName: String,
    val ecpm: Float,
    val extras: Map<String, Any?>,
)
