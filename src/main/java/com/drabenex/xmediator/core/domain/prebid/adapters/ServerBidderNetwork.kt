package com.drabenex.xmediator.core.domain.prebid.adapters

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

/**
 * A network that bids before the waterfall; each format gives a [ServerBidderAdapter].
 */
interface ServerBidderNetwork {
    fun createBannerServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter>

    fun createInterstitialServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter>

    /** Rewarded (video) ads. */
    fun createVideoServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter>
}
