package com.drabenex.xmediator.core.domain.fullscreen.listeners

/**
 * What a load reports: the network's ad id, the ad network that served, and extras such as
 * "reported_ecpm".
 */
data class AdapterLoadInfo(
    val adId: String? = null,
    val network: String? = null,
    val extras: Map<String, Any> = emptyMap(),
)

/**
 * A network's impression: its eCPM and extras such as "reported_sub_network".
 */
data class AdapterImpressionInfo(val ecpm: Float, val extras: Map<String, Any>)

/**
 * Tells an expiration listener that the loaded ad expired.
 */
class AdapterExpirationInfo
