/*
 * Loads and shows an ironSource interstitial from a bid payload for the mediation layer's
 * InterstitialAdapter base. onLoad sends a request built from the instance id and payload to the
 * loader. On success the inner Listener stores the ad and reports its ad id; on failure it reports
 * the SDK error. The same Listener instance serves load callbacks and, once attached just before
 * show, the ad's display events. isReady reads the stored ad's flag, and onDestroy detaches the
 * listener and clears the ad.
 */
package com.drabenex.xmediator.mediation.ironsource.bidding

import android.app.Activity

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ironsource.utils.ironSource
import com.ironsource.mediationsdk.logger.IronSourceError
import com.unity3d.ironsourceads.interstitial.InterstitialAd
import com.unity3d.ironsourceads.interstitial.InterstitialAdListener
import com.unity3d.ironsourceads.interstitial.InterstitialAdLoader
import com.unity3d.ironsourceads.interstitial.InterstitialAdLoaderListener
import com.unity3d.ironsourceads.interstitial.InterstitialAdRequest

import java.lang.ref.WeakReference

open class IronSourceInterstitialBiddingAdapter(
    private val activityWeakReference: WeakReference<Activity>,
    private val instanceId: String,
    // null for the non-bidding subclass, whose request carries no payload
    private val payload: String?
) : InterstitialAdapter() {

    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null

    private val listener = Listener()

    private var interstitialAd: InterstitialAd? = null

    /**
     * False before any successful load and after onDestroy, because interstitialAd is null in both
     * cases.
     */
    override fun isReady(): Boolean = interstitialAd?.isReadyToShow ?: false

    override fun onDestroy() {
        interstitialAd?.setListener(null)
        interstitialAd = null
    }

    override fun onLoad() {
        XMediatorLogger.debug(category = Category.ironSource) { "Interstitial bidding adapter load() called" }
        // The request itself does not use the activity. This check only fails early with
        // MISSING_ACTIVITY when the weak reference has been cleared.
        if (activityWeakReference.get() == null) {
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(null, "MISSING_ACTIVITY"))
            return
        }
        val interstitialAdRequest = InterstitialAdRequest.Builder(instanceId, payload).build()
        InterstitialAdLoader.loadAd(interstitialAdRequest, listener)
    }

    /**
     * The listener is attached right before show, so shown, failed, dismissed and clicked events
     * reach showListener. If no ad has loaded, both safe calls are skipped and no show callback is
     * ever sent.
     */
    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(category = Category.ironSource) { "Interstitial bidding adapter onShowed() called" }
        interstitialAd?.setListener(listener)
        interstitialAd?.show(activity)
    }

    private inner class Listener : InterstitialAdLoaderListener, InterstitialAdListener {

        override fun onInterstitialAdLoaded(interstitialAd: InterstitialAd) {
            XMediatorLogger.info(category = Category.ironSource) { "onInterstitialAdLoaded: ${interstitialAd.adInfo}" }
            // The qualified this is needed because the callback parameter shadows the adapter's
            // field of the same name.
            this@IronSourceInterstitialBiddingAdapter.interstitialAd = interstitialAd
            loadListener?.onLoaded(AdapterLoadInfo(interstitialAd.adInfo.adId))
        }

        override fun onInterstitialAdLoadFailed(error: IronSourceError) {
            XMediatorLogger.info(category = Category.ironSource) { "onInterstitialAdLoadFailed: $error" }
            // Passes the SDK error code and message through.
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(error.errorCode, error.errorMessage))
        }

        override fun onInterstitialAdShown(interstitialAd: InterstitialAd) {
            XMediatorLogger.debug(category = Category.ironSource) { "onInterstitialAdShown: ${interstitialAd.adInfo}" }
            showListener?.onShowed()
        }

        override fun onInterstitialAdFailedToShow(
            interstitialAd: InterstitialAd,
            error: IronSourceError
        ) {
            XMediatorLogger.warning(category = Category.ironSource) { "onInterstitialAdFailedToShow: interstitialAd=${interstitialAd.adInfo}, $error" }
            // Maps the SDK error code and message into a ShowFailed error for showListener.
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(error.errorCode, error.errorMessage))
        }

        override fun onInterstitialAdDismissed(interstitialAd: InterstitialAd) {
            XMediatorLogger.debug(category = Category.ironSource) { "onInterstitialAdDismissed: ${interstitialAd.adInfo}" }
            showListener?.onDismissed()
        }

        override fun onInterstitialAdClicked(interstitialAd: InterstitialAd) {
            XMediatorLogger.debug(category = Category.ironSource) { "onInterstitialAdClicked: ${interstitialAd.adInfo}" }
            showListener?.onClicked()
        }

    }

}
