/*
 * Loads and shows an ironSource rewarded ad from a bid payload for the mediation layer's
 * RewardedAdapter base. onLoad sends a request built from the instance id and payload to the
 * loader. On success the inner Listener stores the ad and reports its ad id; on failure it reports
 * the SDK error. The same Listener instance serves load callbacks and, once attached just before
 * show, the ad's display and reward events. isReady reads the stored ad's flag, and onDestroy
 * detaches the listener and clears the ad.
 */
package com.drabenex.xmediator.mediation.ironsource.bidding

import android.app.Activity

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ironsource.utils.ironSource
import com.ironsource.mediationsdk.logger.IronSourceError
import com.unity3d.ironsourceads.rewarded.RewardedAd
import com.unity3d.ironsourceads.rewarded.RewardedAdListener
import com.unity3d.ironsourceads.rewarded.RewardedAdLoader
import com.unity3d.ironsourceads.rewarded.RewardedAdLoaderListener
import com.unity3d.ironsourceads.rewarded.RewardedAdRequest

import java.lang.ref.WeakReference

open class IronSourceRewardedBiddingAdapter(
    private val activityWeakReference: WeakReference<Activity>,
    private val instanceId: String,
    // null for the non-bidding subclass, whose request carries no payload
    private val payload: String?
) : RewardedAdapter() {

    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null

    private val listener = Listener()

    private var rewardedAd: RewardedAd? = null

    /**
     * False before any successful load and after onDestroy, because rewardedAd is null in both
     * cases.
     */
    override fun isReady(): Boolean = rewardedAd?.isReadyToShow ?: false

    override fun onDestroy() {
        rewardedAd?.setListener(null)
        rewardedAd = null
    }

    override fun onLoad() {
        XMediatorLogger.debug(category = Category.ironSource) { "Rewarded bidding adapter load() called" }
        // The request itself does not use the activity. This check only fails early with
        // MISSING_ACTIVITY when the weak reference has been cleared.
        if (activityWeakReference.get() == null) {
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(null, "MISSING_ACTIVITY"))
            return
        }
        val rewardedAdRequest = RewardedAdRequest.Builder(instanceId, payload).build()
        RewardedAdLoader.loadAd(rewardedAdRequest, listener)
    }

    /**
     * The listener is attached right before show, so shown, failed, dismissed and clicked events
     * reach showListener, and the reward reaches rewardListener. If no ad has loaded, both safe calls are skipped and no show callback is
     * ever sent.
     */
    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(category = Category.ironSource) { "Rewarded bidding adapter onShowed() called" }
        rewardedAd?.setListener(listener)
        rewardedAd?.show(activity)
    }

    private inner class Listener : RewardedAdLoaderListener, RewardedAdListener {

        override fun onRewardedAdLoaded(rewardedAd: RewardedAd) {
            XMediatorLogger.info(category = Category.ironSource) { "onRewardedAdLoaded: ${rewardedAd.adInfo}" }
            // The qualified this is needed because the callback parameter shadows the adapter's
            // field of the same name.
            this@IronSourceRewardedBiddingAdapter.rewardedAd = rewardedAd
            loadListener?.onLoaded(AdapterLoadInfo(rewardedAd.adInfo.adId))
        }

        override fun onRewardedAdLoadFailed(error: IronSourceError) {
            XMediatorLogger.info(category = Category.ironSource) { "onRewardedAdLoadFailed: $error" }
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(error.errorCode, error.errorMessage))
        }

        override fun onRewardedAdShown(rewardedAd: RewardedAd) {
            XMediatorLogger.debug(category = Category.ironSource) { "onRewardedAdShown: ${rewardedAd.adInfo}" }
            showListener?.onShowed()
        }

        override fun onRewardedAdFailedToShow(
            rewardedAd: RewardedAd,
            error: IronSourceError
        ) {
            XMediatorLogger.warning(category = Category.ironSource) { "onRewardedAdFailedToShow: rewardedAd=${rewardedAd.adInfo}, $error" }
            // Maps the SDK error code and message into a ShowFailed error for showListener.
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(error.errorCode, error.errorMessage))
        }

        override fun onRewardedAdDismissed(rewardedAd: RewardedAd) {
            XMediatorLogger.debug(category = Category.ironSource) { "onRewardedAdDismissed: ${rewardedAd.adInfo}" }
            showListener?.onDismissed()
        }

        override fun onRewardedAdClicked(rewardedAd: RewardedAd) {
            XMediatorLogger.debug(category = Category.ironSource) { "onRewardedAdClicked: ${rewardedAd.adInfo}" }
            showListener?.onClicked()
        }

        override fun onUserEarnedReward(rewardedAd: RewardedAd) {
            XMediatorLogger.info(category = Category.ironSource) { "onUserEarnedReward: ${rewardedAd.adInfo}" }
            rewardListener?.onEarnReward()
        }

    }

}
