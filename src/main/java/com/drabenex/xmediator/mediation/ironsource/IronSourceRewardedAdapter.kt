package com.drabenex.xmediator.mediation.ironsource

import android.app.Activity
import com.drabenex.xmediator.mediation.ironsource.bidding.IronSourceRewardedBiddingAdapter
import java.lang.ref.WeakReference

/**
 * A non-bidding ironSource rewarded ad for an instance: the bidding adapter's flow, with a request
 * that carries no payload.
 */
class IronSourceRewardedAdapter(activityWeakReference: WeakReference<Activity>, loadParams: IronSourceLoadParams) :
    IronSourceRewardedBiddingAdapter(activityWeakReference, loadParams.instanceId, null)
