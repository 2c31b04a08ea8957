/*
 * Wraps the params map that ServerBidderAdapter.getServerParams returns for the auction.
 */
package com.drabenex.xmediator.core.domain.prebid.entities

data class ServerBidderAdapterResponse(val params: Map<String, Any>)
