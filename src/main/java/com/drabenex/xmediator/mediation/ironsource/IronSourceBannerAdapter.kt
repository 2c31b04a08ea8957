/*
 * Loads a non-bidding ironSource banner for an instance and hands it to the mediation layer as its
 * banner view: the same flow as the bidding adapter, with a request that carries no payload.
 */
package com.drabenex.xmediator.mediation.ironsource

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
import com.drabenex.xmediator.mediation.ironsource.utils.IronSource
import com.ironsource.mediationsdk.logger.IronSourceError
import com.unity3d.ironsourceads.AdSize
import com.unity3d.ironsourceads.banner.BannerAdLoader
import com.unity3d.ironsourceads.banner.BannerAdLoaderListener
import com.unity3d.ironsourceads.banner.BannerAdRequest
import com.unity3d.ironsourceads.banner.BannerAdView
import com.unity3d.ironsourceads.banner.BannerAdViewListener

import java.lang.ref.WeakReference

class IronSourceBannerAdapter(
    private val activityWeakReference: WeakReference<Activity>,
    private val loadParams: IronSourceLoadParams,
    private val bannerSize: BannerSize
) : BannerAdapter {

    private val listener = Listener()

    override var networkImpressionAware: Boolean = false

    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null

    private var bannerView: BannerAdView? = null
    override var view: View? = null

    private fun toAdSize(bannerSize: BannerSize): AdSize =
        when (bannerSize) {
            BannerSize.Mrec -> AdSize.mediumRectangle()
            BannerSize.Phone -> AdSize.banner()
            BannerSize.Tablet -> AdSize.leaderboard()
        }

    override fun destroy() {
        bannerView?.setListener(null)
        bannerView = null
        view = null
    }

    override fun load() {
        XMediatorLogger.debug(category = Category.IronSource) { "Banner adapter load() called with $loadParams" }
        val activity = activityWeakReference.get()
        if (activity == null) {
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(null, "MISSING_ACTIVITY"))
            return
        }
        BannerAdLoader.loadAd(BannerAdRequest.Builder(activity, loadParams.instanceId, toAdSize(bannerSize)).build(), listener)
    }

    private inner class Listener : BannerAdLoaderListener, BannerAdViewListener {

        override fun onBannerAdLoaded(bannerAdView: BannerAdView) {
            XMediatorLogger.info(category = Category.IronSource) { "onBannerAdLoaded: ${bannerAdView.adInfo}" }
            bannerAdView.setListener(this)
            bannerView = bannerAdView
            view = bannerView
            loadListener?.onLoaded(AdapterLoadInfo(bannerAdView.adInfo.adId))
        }

        override fun onBannerAdLoadFailed(error: IronSourceError) {
            XMediatorLogger.info(category = Category.IronSource) { "onBannerAdLoadFailed: $error" }
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(error.errorCode, error.errorMessage))
        }

        override fun onBannerAdShown(bannerAd: BannerAdView) {
            showListener?.onShowed()
        }

        override fun onBannerAdClicked(bannerAd: BannerAdView) {
            showListener?.onClicked()
        }
    }
}
