/*
 * Wraps a LevelPlay interstitial ad so the mediator can load it, show it and receive its events
 * through the interstitial adapter contract. Construction sets APS network data for the slot,
 * builds the LevelPlay ad with an optional bid floor, and opens an ad-quality monitor for it.
 * onLoad wraps the inner Listener with the monitor, attaches the wrapped listener to the ad,
 * starts loading and subscribes to LevelPlay's global impression feed; onDestroy undoes these
 * registrations. Shows pass through the monitor's canShow gate, and a block from the monitor is
 * reported as an expiration. Load info that changes after loading is held until getUpdatedLoadInfo
 * consumes it.
 */
package com.drabenex.xmediator.mediation.levelplay.interstitial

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
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.adapters.ShowableFromAdSpace
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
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
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener

internal class LevelPlayInterstitialAdapter(private val loadParams: LevelPlayLoadParams) :
    InterstitialAdapter(), ShowableFromAdSpace, AdapterLoadInfoProvider, Expirable {

    /**
     * Holds the delegate exposed by expirationListener and receives the onExpired call made when
     * the ad-quality monitor blocks this ad.
     */
    private val replayOnceExpirationListener = ReplayOnceExpirationListener()
    /**
     * One Listener instance handles LevelPlay ad callbacks, ad-quality callbacks and impression
     * data, so onDestroy removes the same object that onLoad added as an impression listener.
     */
    private val listener = Listener()
    private val interstitial: LevelPlayInterstitialAd
    private val monitor: AdQualityAdMonitor
    /**
     * Pending load info: onAdInfoChanged sets it to Updated, and getUpdatedLoadInfo hands it out
     * once and resets it to Unchanged.
     */
    private var updatedLoadInfo: MediationAdapterProperty<AdapterLoadInfo> =
        MediationAdapterProperty.Unchanged

    /**
     * Monitor-wrapped listener attached to the LevelPlay ad; null before onLoad and after
     * onDestroy.
     */
    private var wrappedListener: LevelPlayInterstitialAdListener? = null
    /**
     * Auction of the currently loaded ad, used to keep only this ad's impressions out of the
     * global impression feed.
     */
    private var auctionId: String? = null

    /**
     * Order matters: APS data is set before the LevelPlay ad is built, and the monitor is created
     * only after interstitial is assigned because it describes that ad.
     */
    init {
        LevelPlayMediationAPS.setLevelPlayAPSNetworkDataFor(loadParams.apsSlotId)
        interstitial = LevelPlayInterstitialAd(loadParams.adUnitId, buildConfig())
        monitor = AdQualityServiceProvider.service.monitor(interstitial.toAdQualityAdInfo())
    }

    private fun buildConfig(): LevelPlayInterstitialAd.Config {
        val builder = LevelPlayInterstitialAd.Config.Builder()

        // The bid floor is applied only when priceFloor is non-null; otherwise the builder's
        // defaults are kept.
        loadParams.priceFloor?.let {
            builder.setBidFloor(loadParams.priceFloor)
        }

        return builder.build()
    }

    override var expirationListener: AdapterExpirationListener?
        get() = replayOnceExpirationListener.delegate
        set(listener) {
            replayOnceExpirationListener.delegate = listener
        }

    /**
     * Returns the stored value and then resets it, so each update is reported once: after one
     * onAdInfoChanged, the first call returns Updated and a second call returns Unchanged.
     */
    override fun getUpdatedLoadInfo(): MediationAdapterProperty<AdapterLoadInfo> =
        updatedLoadInfo.also {
            updatedLoadInfo = MediationAdapterProperty.Unchanged
        }

    override fun isReady(): Boolean = interstitial.isAdReady

    /**
     * Stops impression delivery and detaches the LevelPlay listener so later SDK events no longer
     * reach this adapter's load or show listeners.
     */
    override fun onDestroy() {
        LevelPlay.removeImpressionDataListener(listener)
        interstitial.setListener(null)
        wrappedListener = null
    }

    override fun onLoad() {
        XMediatorLogger.info(debugCategory) { "~Interstitial ${hashCode()} called onLoad with params: $loadParams" }

        // The Listener is passed twice because it serves both as the LevelPlay ad listener the
        // monitor wraps and as the monitor's own listener that receives onAdBlocked.
        wrappedListener = monitor.start(listener, listener)

        interstitial.setListener(wrappedListener)
        interstitial.loadAd()

        // Impression data is global across LevelPlay ads, so onImpressionSuccess must filter what
        // this subscription delivers.
        LevelPlay.addImpressionDataListener(listener)
    }

    override fun onShowed(activity: Activity) {
        showAd(activity)
    }

    override fun onShowed(activity: Activity, adSpace: String) {
        showAd(activity, adSpace)
    }

    /**
     * adSpace stays null for the overload called without an ad space.
     */
    private fun showAd(activity: Activity, adSpace: String? = null) {
        if (monitor.canShow()) {
            interstitial.showAd(activity, adSpace)
        } else {
            // When the monitor refuses, LevelPlay showAd is not called and the show listener gets
            // a Blocked failure instead.
            showListener?.onFailedToShow(AdapterShowError.Blocked("Blocked by AdQuality"))
        }
    }

    private inner class Listener :
        LevelPlayInterstitialAdListener,
        LevelPlayImpressionDataListener,
        AdQualityAdMonitorListener {
        override fun onAdBlocked(ad: AdQualityAdInfo) {
            XMediatorLogger.info(Category.levelPlay) { "~Interstitial onAdBlocked for adUnitId: ${ad.adUnitId}" }
            // A monitor block is reported as expiration with default expiration info rather than
            // as a load or show error.
            replayOnceExpirationListener.onExpired(AdapterExpirationInfo())
        }

        override fun onAdClicked(adInfo: LevelPlayAdInfo) {
            XMediatorLogger.debug(Category.levelPlay) { "~Interstitial onAdClicked: $adInfo" }
            showListener?.onClicked()
        }

        override fun onAdClosed(adInfo: LevelPlayAdInfo) {
            XMediatorLogger.debug(Category.levelPlay) { "~Interstitial onAdClosed: $adInfo" }
            showListener?.onDismissed()
        }

        override fun onAdDisplayFailed(error: LevelPlayAdError, adInfo: LevelPlayAdInfo) {
            XMediatorLogger.warning(Category.levelPlay) { "~Interstitial onAdDisplayFailed: $error - $adInfo" }
            showListener?.onFailedToShow(
                AdapterShowError.ShowFailed(error.errorCode, error.errorMessage)
            )
        }

        override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
            XMediatorLogger.debug(Category.levelPlay) { "~Interstitial onAdDisplayed: $adInfo" }
            showListener?.onShowed()
        }

        /**
         * The new auction id also redirects the impression filter to the replacement ad, and the
         * new info is stored for polling instead of being sent to the load listener.
         */
        override fun onAdInfoChanged(adInfo: LevelPlayAdInfo) {
            auctionId = adInfo.auctionId
            XMediatorLogger.info(Category.levelPlay) { "~Interstitial onAdInfoChanged: $adInfo" }
            updatedLoadInfo = MediationAdapterProperty.Updated(
                AdapterLoadInfo(
                    network = adInfo.adNetwork,
                    extras = adInfo.getEcpm().toExtrasMap()
                )
            )
        }

        override fun onAdLoadFailed(error: LevelPlayAdError) {
            XMediatorLogger.info(Category.levelPlay) { "~Interstitial onAdLoadFailed: $error" }
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(error.errorCode, error.errorMessage)
            )
        }

        /**
         * Recording auctionId here lets impressions for this ad pass the filter in
         * onImpressionSuccess.
         */
        override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
            auctionId = adInfo.auctionId
            XMediatorLogger.info(Category.levelPlay) { "~Interstitial onAdLoaded: $adInfo" }
            loadListener?.onLoaded(
                AdapterLoadInfo(
                    network = adInfo.adNetwork,
                    extras = adInfo.getEcpm().toExtrasMap()
                )
            )
        }

        /**
         * Example: an impression with adFormat "interstitial" and auction id "a1" is forwarded
         * only while auctionId is "a1"; an impression whose adFormat differs is ignored whatever
         * its auction id.
         */
        override fun onImpressionSuccess(impressionData: LevelPlayImpressionData) {
            // Impressions are global; only report those belonging to this ad's auction.
            if (impressionData.adFormat == "interstitial") {
                // Until onAdLoaded or onAdInfoChanged sets auctionId, it is null, so only impressions
                // that also carry a null auction id match.
                if (impressionData.auctionId == auctionId) {
                    XMediatorLogger.info(Category.levelPlay) { "~Interstitial onAdImpression: $impressionData" }
                    showListener?.onNetworkImpression(impressionData.toAdapterImpressionInfo())
                }
            }
        }
    }

    /**
     * Describes this LevelPlay ad to the ad-quality service with the configured ad unit id, the
     * interstitial ad type and LevelPlay as the mediation.
     */
    private fun LevelPlayInterstitialAd.toAdQualityAdInfo() =
        AdQualityAdInfo(this, loadParams.adUnitId, AdType.INTERSTITIAL, AdQualityMediation.LEVELPLAY)
}
