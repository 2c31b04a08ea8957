package com.drabenex.xmediator.core.api.entities

data class PrebiddingResults(val results: List<PrebidResult>)

/**
 * One server bidder's answer: its server params (e.g. a bidder token) or, when it had none, the
 * error.
 */
data class PrebidResult(
    val networkName: String,
    val params: Map<String, Any>,
    val error: String?,
)
