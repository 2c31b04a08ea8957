package com.drabenex.xmediator.core.api.entities

/**
 * What one load did: the ids that tie it to its ad ([lifecycleId], one per ad object) and to this
 * run of the waterfall ([waterfallId]), one [InstanceResult] per instance tried, in order, and
 * the extras handed on to the host (the loaded network's extras and "waterfall_type" for FAST
 * placements).
 */
data class LoadResult(
    val lifecycleId: String,
    val waterfallId: String,
    val placementId: String,
    val results: List<InstanceResult>,
    val extras: Map<String, Any?>,
) {
    /**
     * The instance that loaded, or null when none did.
     */
    fun successResultOrNull(): InstanceResult? = results.firstOrNull { it.isSuccess }
}

/**
 * One waterfall instance's answer: [error] is null when it loaded. [ecpm] is the network's
 * reported eCPM, else the instance's configured price floor, else 0.
 */
data class InstanceResult(
    val instanceId: String,
    val networkName: String,
    val ecpm: Float,
    val error: String?,
) {
    val isSuccess: Boolean get() = error == null
}
