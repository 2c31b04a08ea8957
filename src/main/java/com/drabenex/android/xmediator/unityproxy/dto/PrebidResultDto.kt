/*
 * Copies one bidder network's prebid outcome for Unity: params are empty and error is set when it
 * failed.
 */
package com.drabenex.android.xmediator.unityproxy.dto

import com.drabenex.xmediator.core.api.entities.PrebidResult

data class PrebidResultDto(val networkName: String, val params: Map<String, Any>, val error: String?)

fun PrebidResult.toPrebidResultDto() = PrebidResultDto(networkName, params, error)
