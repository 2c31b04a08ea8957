package com.drabenex.xmediator.mediation.ironsource

import android.app.Activity
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.mediation.ironsource.bidding.IronSourceBannerBiddingAdapter
import java.lang.ref.WeakReference

/**
 * A non-bidding ironSource banner for an instance: the bidding adapter's flow, with a request that
 * carries no payload.
 */
class IronSourceBannerAdapter(
    activityWeakReference: WeakReference<Activity>,
    loadParams: IronSourceLoadParams,
    bannerSize: BannerSize,
) : IronSourceBannerBiddingAdapter(activityWeakReference, loadParams.instanceId, null, bannerSize)
