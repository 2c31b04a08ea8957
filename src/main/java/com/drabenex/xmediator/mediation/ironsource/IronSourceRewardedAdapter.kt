/*
 * Loads and shows a non-bidding ironSource rewarded ad for an instance: the same flow as the
 * bidding adapter, with a request that carries no payload.
 */
package com.drabenex.xmediator.mediation.ironsource

import android.app.Activity

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ironsource.utils.IronSource
import com.ironsource.mediationsdk.logger.IronSourceError
import com.unity3d.ironsourceads.rewarded.RewardedAd
import com.unity3d.ironsourceads.rewarded.RewardedAdListener
import com.unity3d.ironsourceads.rewarded.RewardedAdLoader
import com.unity3d.ironsourceads.rewarded.RewardedAdLoaderListener
import com.unity3d.ironsourceads.rewarded.RewardedAdRequest

import java.lang.ref.WeakReference

class IronSourceRewardedAdapter(
    private val activityWeakReference: WeakReference<Activity>,
    private val loadParams: IronSourceLoadParams
) : RewardedAdapter() {

    private val listener = Listener()

    private var rewardedAd: RewardedAd? = null

    override fun isReady(): Boolean = rewardedAd?.isReadyToShow ?: false

    override fun onDestroy() {
        rewardedAd?.setListener(null)
        rewardedAd = null
    }

    override fun onLoad() {
        XMediatorLogger.debug(category = Category.IronSource) { "Rewarded adapter load() called with $loadParams" }
        if (activityWeakReference.get() == null) {
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(null, "MISSING_ACTIVITY"))
            return
        }
        RewardedAdLoader.loadAd(RewardedAdRequest.Builder(loadParams.instanceId).build(), listener)
    }

    override fun onShowed(activity: Activity) {
        rewardedAd?.setListener(listener)
        rewardedAd?.show(activity)
    }

    private inner class Listener : RewardedAdLoaderListener, RewardedAdListener {

        override fun onRewardedAdLoaded(rewardedAd: RewardedAd) {
            XMediatorLogger.info(category = Category.IronSource) { "onRewardedAdLoaded: ${rewardedAd.adInfo}" }
            this@IronSourceRewardedAdapter.rewardedAd = rewardedAd
            loadListener?.onLoaded(AdapterLoadInfo(rewardedAd.adInfo.adId))
        }

        override fun onRewardedAdLoadFailed(error: IronSourceError) {
            XMediatorLogger.info(category = Category.IronSource) { "onRewardedAdLoadFailed: $error" }
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(error.errorCode, error.errorMessage))
        }

        override fun onRewardedAdShown(rewardedAd: RewardedAd) {
            showListener?.onShowed()
        }

        override fun onRewardedAdFailedToShow(rewardedAd: RewardedAd, error: IronSourceError) {
            XMediatorLogger.warning(category = Category.IronSource) { "onRewardedAdFailedToShow: ${rewardedAd.adInfo}, $error" }
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(error.errorCode, error.errorMessage))
        }

        override fun onRewardedAdDismissed(rewardedAd: RewardedAd) {
            showListener?.onDismissed()
        }

        override fun onRewardedAdClicked(rewardedAd: RewardedAd) {
            showListener?.onClicked()
        }

        override fun onUserEarnedReward(rewardedAd: RewardedAd) {
            rewardListener?.onEarnReward()
        }
    }
}
