package com.drabenex.xmediator.mediation.ironsource

import android.app.Activity
import com.drabenex.xmediator.mediation.ironsource.bidding.IronSourceInterstitialBiddingAdapter
import java.lang.ref.WeakReference

/**
 * A non-bidding ironSource interstitial for an instance: the bidding adapter's flow, with a request
 * that carries no payload.
 */
class IronSourceInterstitialAdapter(activityWeakReference: WeakReference<Activity>, loadParams: IronSourceLoadParams) :
    IronSourceInterstitialBiddingAdapter(activityWeakReference, loadParams.instanceId, null)
