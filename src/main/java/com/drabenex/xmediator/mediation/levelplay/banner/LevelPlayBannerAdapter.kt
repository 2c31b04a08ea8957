/*
 * Wraps a LevelPlay banner view so the mediation core can load, show and destroy it through
 * BannerAdapter. load() builds the view from the load params, sets its autorefresh mode, and
 * starts the request. The view's callbacks first pass through an ad quality monitor and then reach
 * the inner Listener. Listener turns load, display and click callbacks into calls on loadListener
 * and showListener. Impressions arrive separately through LevelPlayBannerHandler, which routes
 * them by the auction id that onAdLoaded registers. A block reported by the monitor is passed on
 * as an expiration, and destroy() unregisters from the handler and releases the view.
 */
package com.drabenex.xmediator.mediation.levelplay.banner

import android.app.Application
import android.view.View

import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdInfo
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdMonitor
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdMonitorListener
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityMediation
import com.drabenex.xmediator.core.domain.adquality.infrastructure.service.AdQualityServiceProvider
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.levelplay.LevelPlayLoadParams
import com.drabenex.xmediator.mediation.levelplay.getEcpm
import com.drabenex.xmediator.mediation.levelplay.levelPlay
import com.drabenex.xmediator.mediation.levelplay.toAdapterImpressionInfo
import com.drabenex.xmediator.mediation.levelplay.toExtrasMap
import com.drabenex.xmediator.mediation.levelplay.toLevelPlayAdSize
import com.drabenex.xmediator.mediation.levelplay.aps.LevelPlayMediationAPS
import com.drabenex.xmediator.mediation.levelplay.utils.ReplayOnceExpirationListener
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.banner.LevelPlayBannerAdView
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener
import com.unity3d.mediation.impression.LevelPlayImpressionData

class LevelPlayBannerAdapter(
    private val application: Application,
    private val bannerSize: BannerSize,
    private val loadParams: LevelPlayLoadParams
) : BannerAdapter, Expirable {

    /**
     * expirationListener reads and writes this object's delegate, so the adapter never stores that
     * listener itself, and onAdBlocked reports to this wrapper rather than to the delegate
     * directly.
     */
    private val replayOnceExpirationListener: ReplayOnceExpirationListener =
        ReplayOnceExpirationListener()
    override var networkImpressionAware: Boolean = true

    override var showListener: AdapterShowListener? = null
    override var loadListener: LoadableListener? = null
    /**
     * Null until load() assigns the banner view it creates.
     */
    override var view: View? = null

    private var monitor: AdQualityAdMonitor? = null
    private var listenerWrapper: LevelPlayBannerAdViewListener? = null
    /**
     * One instance is passed to monitor.start as both the banner listener and the ad quality
     * listener.
     */
    private val listener = Listener()

    override var expirationListener: AdapterExpirationListener?
        get() = replayOnceExpirationListener.delegate
        set(value) {
            replayOnceExpirationListener.delegate = value
        }

    override fun load() {
        XMediatorLogger.debug(Category.levelPlay) { "~Banner load" }
        val bannerView = LevelPlayBannerAdView(application, loadParams.adUnitId, buildConfig())
        // Sets the APS network data for this slot before loadAd is called at the end of load().
        LevelPlayMediationAPS.setLevelPlayAPSNetworkDataFor(loadParams.apsSlotId)
        // Autorefresh is resumed or paused before the first loadAd, so the mode applies from the
        // first ad onward.
        if (loadParams.enableAutorefresh) {
            XMediatorLogger.debug(Category.levelPlay) { "~Banner - Resume autorefresh" }
            bannerView.resumeAutoRefresh()
        } else {
            XMediatorLogger.debug(Category.levelPlay) { "~Banner - Pause autorefresh" }
            bannerView.pauseAutoRefresh()
        }

        // The ad quality monitor wraps our listener; the wrapper is what the banner reports to
        monitor = AdQualityServiceProvider.service.monitor(bannerView.toAdQualityAdInfo())
        listenerWrapper = monitor?.start(listener, listener)
        bannerView.setBannerListener(listenerWrapper)

        // Stored before loadAd so destroy() can release the view even if the load never finishes.
        this.bannerView = bannerView
        view = this.bannerView
        this.bannerView?.loadAd()
    }

    /**
     * The ad size is always set. The bid floor and placement name are added only when priceFloor
     * and adSpace are non-null, so priceFloor = null leaves the builder's bid floor untouched.
     */
    private fun buildConfig(): LevelPlayBannerAdView.Config {
        val configBuilder =
            LevelPlayBannerAdView.Config.Builder().setAdSize(bannerSize.toLevelPlayAdSize())
        loadParams.priceFloor?.let {
            configBuilder.setBidFloor(loadParams.priceFloor)
        }
        loadParams.adSpace?.let {
            configBuilder.setPlacementName(loadParams.adSpace)
        }
        return configBuilder.build()
    }

    private var bannerView: LevelPlayBannerAdView? = null

    /**
     * Unregisters before destroying the view, so an impression that arrives later for this
     * adapter's auction is no longer delivered here.
     */
    override fun destroy() {
        XMediatorLogger.debug(Category.levelPlay) { "~Banner destroy" }
        LevelPlayBannerHandler.unregister(this)
        bannerView?.destroy()
        bannerView = null
    }

    /**
     * Expanded maps to onShowed and collapsed maps to onDismissed. Displayed and left-application
     * are only logged, and impressions come through onAdImpression instead.
     */
    private inner class Listener :
        LevelPlayBannerAdViewListener,
        AdQualityAdMonitorListener {
        override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
            XMediatorLogger.info(Category.levelPlay) { "~Banner onAdLoaded: $adInfo" }
            // Registering under the auction id lets LevelPlayBannerHandler send the impression for
            // this exact ad back to this adapter. It happens before onLoaded is reported.
            LevelPlayBannerHandler.registerForImpression(adInfo.auctionId, this@LevelPlayBannerAdapter)
            // The network name and the eCPM extras come from the loaded ad's info.
            loadListener?.onLoaded(AdapterLoadInfo(network = adInfo.adNetwork, extras = adInfo.getEcpm().toExtrasMap()))
        }

        override fun onAdLoadFailed(error: LevelPlayAdError) {
            XMediatorLogger.info(Category.levelPlay) { "~Banner onAdLoadFailed: $error" }
            // The LevelPlay error code and message are passed through unchanged.
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    error.errorCode,
                    error.errorMessage
                )
            )
        }

        override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
            XMediatorLogger.debug(Category.levelPlay) { "~Banner onAdDisplayed: $adInfo" }
        }

        override fun onAdDisplayFailed(adInfo: LevelPlayAdInfo, error: LevelPlayAdError) {
            XMediatorLogger.debug(Category.levelPlay) { "~Banner onAdDisplayFailed: error=$error, adInfo=$adInfo" }
            showListener?.onFailedToShow(
                AdapterShowError.ShowFailed(
                    error.errorCode,
                    error.errorMessage
                )
            )
        }

        override fun onAdClicked(adInfo: LevelPlayAdInfo) {
            XMediatorLogger.debug(Category.levelPlay) { "~Banner onAdClicked: $adInfo" }
            showListener?.onClicked()
        }

        override fun onAdLeftApplication(adInfo: LevelPlayAdInfo) {
            XMediatorLogger.debug(Category.levelPlay) { "~Banner onAdLeftApplication: $adInfo" }
        }

        override fun onAdCollapsed(adInfo: LevelPlayAdInfo) {
            XMediatorLogger.debug(Category.levelPlay) { "~Banner onAdCollapsed: $adInfo" }
            showListener?.onDismissed()
        }

        override fun onAdExpanded(adInfo: LevelPlayAdInfo) {
            XMediatorLogger.debug(Category.levelPlay) { "~Banner onAdExpanded: $adInfo" }
            showListener?.onShowed()
        }

        /**
         * A block from the ad quality monitor is reported as an expiration, not as a load or show
         * error.
         */
        override fun onAdBlocked(ad: AdQualityAdInfo) {
            XMediatorLogger.info(Category.levelPlay) { "~Banner onAdBlocked for adUnitId: ${ad.adUnitId}" }
            replayOnceExpirationListener.onExpired(AdapterExpirationInfo())
        }
    }

    /**
     * Called by LevelPlayBannerHandler rather than by the banner view, when an impression carrying
     * the auction id registered in onAdLoaded arrives.
     */
    fun onAdImpression(impressionData: LevelPlayImpressionData) {
        XMediatorLogger.info(Category.levelPlay) { "~Banner onAdImpression: $impressionData" }
        showListener?.onNetworkImpression(impressionData.toAdapterImpressionInfo())
    }

    /**
     * Describes this view to the ad quality service as a LevelPlay banner for the configured ad
     * unit.
     */
    private fun LevelPlayBannerAdView.toAdQualityAdInfo() =
        AdQualityAdInfo(
            ad = this,
            adUnitId = loadParams.adUnitId,
            adType = AdType.BANNER,
            mediation = AdQualityMediation.LEVELPLAY
        )
}
