/*
 * Mirrors a load result for Unity: from copies its ids and extras and converts each instance
 * result in order, so the list keeps the waterfall's order of attempts.
 */
package com.drabenex.android.xmediator.unityproxy.dto

import com.drabenex.xmediator.core.api.entities.InstanceResult
import com.drabenex.xmediator.core.api.entities.LoadResult

data class LoadResultDto(
    val lifecycleId: String,
    val waterfallId: String,
    val placementId: String,
    val results: List<InstanceResultDto>,
    val extras: Map<String, Any?>,
) {
    companion object {
        @JvmStatic
        fun from(loadResult: LoadResult) = with(loadResult) {
            LoadResultDto(lifecycleId, waterfallId, placementId, results.map { InstanceResultDto.from(it) }, extras)
        }
    }
}

/**
 * error is null only for the instance that loaded; the waterfall gives every failed instance an
 * eCPM of 0.
 */
data class InstanceResultDto(
    val instanceId: String,
    val networkName: String,
    val ecpm: Float,
    val error: String?,
) {
    companion object {
        @JvmStatic
        fun from(instanceResult: InstanceResult) = with(instanceResult) {
            InstanceResultDto(instanceId, networkName, ecpm, error)
        }
    }
}
