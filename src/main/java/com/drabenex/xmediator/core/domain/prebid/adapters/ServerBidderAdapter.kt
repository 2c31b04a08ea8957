package com.drabenex.xmediator.core.domain.prebid.adapters

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidderAdapterResponse

interface ServerBidderAdapter {
    /** The params the network sends to the auction server (e.g. a bidder token). */
    suspend fun getServerParams(): Either<AdapterLoadError, ServerBidderAdapterResponse>
}
