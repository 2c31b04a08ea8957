/*
 * Loads an ironSource banner from a bid payload and hands it to the mediation layer as its banner
 * view. load() builds a request from the weakly held activity, the instance id, the payload and
 * the mapped size, then passes it to the loader together with one inner Listener. When the load
 * succeeds, that same Listener is attached to the returned view, so it also relays shown and click
 * events. bannerView and view stay null until onBannerAdLoaded runs, and destroy() detaches the
 * listener, destroys the banner and clears both.
 */
package com.drabenex.xmediator.mediation.ironsource.bidding

import android.app.Activity
import android.view.View

import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ironsource.utils.ironSource
import com.ironsource.mediationsdk.logger.IronSourceError
import com.unity3d.ironsourceads.AdSize
import com.unity3d.ironsourceads.banner.BannerAdLoader
import com.unity3d.ironsourceads.banner.BannerAdLoaderListener
import com.unity3d.ironsourceads.banner.BannerAdRequest
import com.unity3d.ironsourceads.banner.BannerAdView
import com.unity3d.ironsourceads.banner.BannerAdViewListener

import java.lang.ref.WeakReference

open class IronSourceBannerBiddingAdapter(
    private val activityWeakReference: WeakReference<Activity>,
    private val instanceId: String,
    // null for the non-bidding subclass, whose request carries no payload
    private val payload: String?,
    private val bannerSize: BannerSize
) : BannerAdapter {

    private val listener = Listener()

    override var networkImpressionAware: Boolean = false

    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null

    private var bannerView: BannerAdView? = null
    override var view: View? = null

    /**
     * Converts the mediation size to an ironSource size. For example, Tablet becomes a
     * leaderboard, and any size other than Mrec, Phone or Tablet falls back to the standard
     * banner.
     */
    private fun toAdSize(bannerSize: BannerSize): AdSize =
        when (bannerSize) {
            BannerSize.Mrec -> AdSize.mediumRectangle()
            BannerSize.Phone -> AdSize.banner()
            BannerSize.Tablet -> AdSize.leaderboard()
            else -> AdSize.banner()
        }

    /**
     * Removes the listener from the view and destroys it before dropping the references. Called
     * before any successful load, it only nulls fields that are already null.
     */
    override fun destroy() {
        bannerView?.setListener(null)
        bannerView?.destroy()
        bannerView = null
        view = null
    }

    override fun load() {
        XMediatorLogger.debug(category = Category.ironSource) { "Banner bidding adapter load() called" }
        // The activity is held weakly and may already be collected. If so, the load fails at once
        // with MISSING_ACTIVITY and no request is sent.
        val activity = activityWeakReference.get()
        if (activity == null) {
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(null, "MISSING_ACTIVITY"))
            return
        }
        val bannerLoaderRequest = BannerAdRequest.Builder(activity, instanceId, payload, toAdSize(bannerSize)).build()
        BannerAdLoader.loadAd(bannerLoaderRequest, listener)
    }

    private inner class Listener : BannerAdLoaderListener, BannerAdViewListener {

        override fun onBannerAdLoaded(bannerAdView: BannerAdView) {
            XMediatorLogger.info(category = Category.ironSource) { "onBannerAdLoaded: ${bannerAdView.adInfo}" }
            // Reusing the loader listener for view events routes shown and clicked callbacks to
            // showListener. Both fields are set before onLoaded, so the caller can read view as
            // soon as it is notified.
            bannerAdView.setListener(this)
            bannerView = bannerAdView
            view = bannerView
            loadListener?.onLoaded(AdapterLoadInfo(bannerAdView.adInfo.adId))
        }

        override fun onBannerAdLoadFailed(error: IronSourceError) {
            XMediatorLogger.info(category = Category.ironSource) { "onBannerAdLoadFailed: $error" }
            // Forwards the SDK error code and message unchanged.
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(error.errorCode, error.errorMessage))
        }

        override fun onBannerAdShown(bannerAd: BannerAdView) {
            XMediatorLogger.debug(category = Category.ironSource) { "onBannerAdShown: ${bannerAd.adInfo}" }
            showListener?.onShowed()
        }

        override fun onBannerAdClicked(bannerAd: BannerAdView) {
            XMediatorLogger.debug(category = Category.ironSource) { "onBannerAdClicked: ${bannerAd.adInfo}" }
            showListener?.onClicked()
        }

    }

}
