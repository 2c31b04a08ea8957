package com.drabenex.xmediator.core.domain.waterfall.entities.result

/**
 * What a waterfall run did: one [AdResult] per instance tried, in order.
 */
data class AdOutcome(val results: List<AdResult>) {
    /** The first instance that loaded, or null when none did. */
    fun loadedResult(): AdResult.Loaded? = results.filterIsInstance<AdResult.Loaded>().firstOrNull()
}
