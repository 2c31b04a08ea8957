/*
 * Wraps a LevelPlay rewarded ad so the mediation layer can load it, show it and receive its
 * callbacks through the base rewarded adapter's load, show and reward listeners. At construction
 * the adapter sets APS network data, builds the ad with an optional bid floor and opens an
 * ad-quality monitor for it. onLoad wraps the inner Listener through the monitor, attaches it to
 * the ad and registers the same Listener for global impression data; onDestroy undoes those
 * registrations. Callbacks write auctionId and pendingLoadInfo, which impression filtering and
 * getUpdatedLoadInfo read. Every show request first asks the monitor, which can block it.
 */
package com.drabenex.xmediator.mediation.levelplay.rewarded

import android.app.Activity

import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdInfo
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdMonitor
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdMonitorListener
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityMediation
import com.drabenex.xmediator.core.domain.adquality.infrastructure.service.AdQualityServiceProvider
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.MediationAdapterProperty
import com.drabenex.xmediator.core.domain.mediation.adapters.AdapterLoadInfoProvider
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable
import com.drabenex.xmediator.core.domain.mediation.adapters.ShowableFromAdSpace
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.levelplay.LevelPlayLoadParams
import com.drabenex.xmediator.mediation.levelplay.aps.LevelPlayMediationAPS
import com.drabenex.xmediator.mediation.levelplay.utils.ReplayOnceExpirationListener
import com.drabenex.xmediator.mediation.levelplay.debugCategory
import com.drabenex.xmediator.mediation.levelplay.levelPlay
import com.drabenex.xmediator.mediation.levelplay.getEcpm
import com.drabenex.xmediator.mediation.levelplay.toExtrasMap
import com.drabenex.xmediator.mediation.levelplay.toAdapterImpressionInfo
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.impression.LevelPlayImpressionData
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener
import com.unity3d.mediation.rewarded.LevelPlayReward
import com.unity3d.mediation.rewarded.LevelPlayRewardedAd
import com.unity3d.mediation.rewarded.LevelPlayRewardedAdListener

/**
 * Adds to the base rewarded adapter showing with or without an ad space, load-info updates
 * collected on request, and expiration reporting.
 */
class LevelPlayRewardedAdapter(private val loadParams: LevelPlayLoadParams) :
    RewardedAdapter(),
    ShowableFromAdSpace,
    AdapterLoadInfoProvider,
    Expirable {

    /**
     * One Listener instance acts as ad listener, impression listener and monitor listener, so
     * onDestroy removes the same object that onLoad registered.
     */
    private val listener = Listener()
    private val rewarded: LevelPlayRewardedAd
    /**
     * Expirations, including the one raised when the monitor blocks the ad, go through this
     * wrapper, and expirationListener only swaps its delegate.
     */
    private val replayOnceExpirationListener = ReplayOnceExpirationListener()
    /**
     * Holds the listener returned by the monitor; it is set in onLoad and cleared in onDestroy.
     */
    private var wrappedListener: LevelPlayRewardedAdListener? = null
    private val monitor: AdQualityAdMonitor
    /**
     * Load info from the latest onAdInfoChanged that has not been collected yet; Unchanged means
     * nothing new since the last getUpdatedLoadInfo.
     */
    private var pendingLoadInfo: MediationAdapterProperty<AdapterLoadInfo> = MediationAdapterProperty.Unchanged
    /**
     * Auction of the current ad, written on load and on info change and read when filtering global
     * impressions; it stays null until one of those callbacks runs.
     */
    private var auctionId: String? = null

    /**
     * rewarded must be assigned before monitor, because toAdQualityAdInfo wraps the created ad.
     */
    init {
        LevelPlayMediationAPS.setLevelPlayAPSNetworkDataFor(loadParams.apsSlotId)
        rewarded = LevelPlayRewardedAd(loadParams.adUnitId, buildConfig())
        monitor = AdQualityServiceProvider.service.monitor(rewarded.toAdQualityAdInfo())
    }

    /**
     * A null priceFloor leaves the builder's default floor, and a value such as 1.5 is passed to
     * setBidFloor unchanged.
     */
    private fun buildConfig(): LevelPlayRewardedAd.Config {
        val builder = LevelPlayRewardedAd.Config.Builder()
        val priceFloor = loadParams.priceFloor
        if (priceFloor != null) {
            builder.setBidFloor(priceFloor)
        }
        return builder.build()
    }

    override var expirationListener: AdapterExpirationListener?
        get() = replayOnceExpirationListener.delegate
        set(value) {
            replayOnceExpirationListener.delegate = value
        }

    /**
     * Read-and-reset: after one info change, the first call returns Updated and the next returns
     * Unchanged until another change arrives.
     */
    override fun getUpdatedLoadInfo(): MediationAdapterProperty<AdapterLoadInfo> {
        val updatedLoadInfo = pendingLoadInfo
        pendingLoadInfo = MediationAdapterProperty.Unchanged
        return updatedLoadInfo
    }

    override fun isReady(): Boolean = rewarded.isAdReady()

    /**
     * Impression listeners are registered globally on LevelPlay, so this one must be removed or it
     * keeps receiving callbacks after the adapter is gone.
     */
    override fun onDestroy() {
        LevelPlay.removeImpressionDataListener(listener)
        rewarded.setListener(null)
        wrappedListener = null
    }

    /**
     * The monitor-wrapped listener is attached before loadAd so that load callbacks pass through
     * the monitor.
     */
    override fun onLoad() {
        XMediatorLogger.info(debugCategory) { "#Rewarded ${hashCode()} called onLoad with params: $loadParams" }
        wrappedListener = monitor.start(listener, listener)
        rewarded.setListener(wrappedListener)
        rewarded.loadAd()
        LevelPlay.addImpressionDataListener(listener)
    }

    override fun onShowed(activity: Activity) {
        internalShow(activity)
    }

    override fun onShowed(activity: Activity, adSpace: String) {
        internalShow(activity, adSpace)
    }

    /**
     * adSpace is null when the call comes from the overload without an ad space.
     */
    private fun internalShow(activity: Activity, adSpace: String? = null) {
        // When the monitor refuses, the ad is not shown and the show listener gets a Blocked error
        // instead.
        if (monitor.canShow()) {
            rewarded.showAd(activity, adSpace)
        } else {
            showListener?.onFailedToShow(AdapterShowError.Blocked("Blocked by AdQuality"))
        }
    }

    private fun LevelPlayRewardedAd.toAdQualityAdInfo(): AdQualityAdInfo = AdQualityAdInfo(
        ad = this,
        adUnitId = loadParams.adUnitId,
        adType = AdType.REWARDED,
        mediation = AdQualityMediation.LEVELPLAY
    )

    private inner class Listener :
        LevelPlayRewardedAdListener,
        LevelPlayImpressionDataListener,
        AdQualityAdMonitorListener {

        // A blocked ad is reported to the mediation layer as an expiration with default info.
        override fun onAdBlocked(ad: AdQualityAdInfo) {
            XMediatorLogger.info(Category.levelPlay) { "#Rewarded onAdBlocked for adUnitId: ${ad.adUnitId}" }
            replayOnceExpirationListener.onExpired(AdapterExpirationInfo())
        }

        override fun onAdClicked(adInfo: LevelPlayAdInfo) {
            XMediatorLogger.debug(Category.levelPlay) { "#Rewarded onAdClicked: $adInfo" }
            showListener?.onClicked()
        }

        override fun onAdClosed(adInfo: LevelPlayAdInfo) {
            XMediatorLogger.debug(Category.levelPlay) { "#Rewarded onAdClosed: $adInfo" }
            showListener?.onDismissed()
        }

        override fun onAdDisplayFailed(error: LevelPlayAdError, adInfo: LevelPlayAdInfo) {
            XMediatorLogger.warning(Category.levelPlay) { "#Rewarded onAdDisplayFailed: $error - $adInfo" }
            showListener?.onFailedToShow(
                AdapterShowError.ShowFailed(
                    error.errorCode,
                    error.errorMessage
                )
            )
        }

        override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
            XMediatorLogger.debug(Category.levelPlay) { "#Rewarded onAdDisplayed: $adInfo" }
            showListener?.onShowed()
        }

        // The load listener is not notified here; the new info waits until getUpdatedLoadInfo
        // collects it, and auctionId moves to the new auction so impression matching follows it.
        override fun onAdInfoChanged(adInfo: LevelPlayAdInfo) {
            XMediatorLogger.info(Category.levelPlay) { "#Rewarded onAdInfoChanged: $adInfo" }
            auctionId = adInfo.auctionId
            pendingLoadInfo = MediationAdapterProperty.Updated(
                AdapterLoadInfo(
                    network = adInfo.adNetwork,
                    extras = adInfo.getEcpm().toExtrasMap()
                )
            )
        }

        override fun onAdLoadFailed(error: LevelPlayAdError) {
            XMediatorLogger.info(Category.levelPlay) { "#Rewarded onAdLoadFailed: $error" }
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    code = error.errorCode,
                    message = error.errorMessage
                )
            )
        }

        // auctionId is stored before onLoaded so impressions that arrive later can be matched to
        // this ad.
        override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
            auctionId = adInfo.auctionId
            XMediatorLogger.info(Category.levelPlay) { "#Rewarded onAdLoaded: $adInfo" }
            loadListener?.onLoaded(
                AdapterLoadInfo(
                    network = adInfo.adNetwork,
                    extras = adInfo.getEcpm().toExtrasMap()
                )
            )
        }

        // Only the event is forwarded; the reward's contents are logged but not passed to the
        // reward listener.
        override fun onAdRewarded(reward: LevelPlayReward, adInfo: LevelPlayAdInfo) {
            XMediatorLogger.info(Category.levelPlay) { "#Rewarded onAdRewarded: $reward - $adInfo" }
            rewardListener?.onEarnReward()
        }

        override fun onImpressionSuccess(impressionData: LevelPlayImpressionData) {
            // Impression callbacks are global; only forward the ones for this ad's auction.
            val isCorrectFormat = impressionData.adFormat == "rewarded_video"
            // For example, a "rewarded_video" impression whose auction id belongs to another ad is
            // ignored, and so is any impression that arrives before auctionId is first set.
            val isSameAuction = impressionData.auctionId == auctionId

            if (isCorrectFormat && isSameAuction) {
                XMediatorLogger.info(Category.levelPlay) { "#Rewarded onAdImpression: $impressionData" }
                showListener?.onNetworkImpression(impressionData.toAdapterImpressionInfo())
            }
        }
    }
}
