/*
 * Loads and shows a non-bidding ironSource interstitial for an instance: the same flow as the
 * bidding adapter, with a request that carries no payload.
 */
package com.drabenex.xmediator.mediation.ironsource

import android.app.Activity

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ironsource.utils.IronSource
import com.ironsource.mediationsdk.logger.IronSourceError
import com.unity3d.ironsourceads.interstitial.InterstitialAd
import com.unity3d.ironsourceads.interstitial.InterstitialAdListener
import com.unity3d.ironsourceads.interstitial.InterstitialAdLoader
import com.unity3d.ironsourceads.interstitial.InterstitialAdLoaderListener
import com.unity3d.ironsourceads.interstitial.InterstitialAdRequest

import java.lang.ref.WeakReference

class IronSourceInterstitialAdapter(
    private val activityWeakReference: WeakReference<Activity>,
    private val loadParams: IronSourceLoadParams
) : InterstitialAdapter() {

    private val listener = Listener()

    private var interstitialAd: InterstitialAd? = null

    override fun isReady(): Boolean = interstitialAd?.isReadyToShow ?: false

    override fun onDestroy() {
        interstitialAd?.setListener(null)
        interstitialAd = null
    }

    override fun onLoad() {
        XMediatorLogger.debug(category = Category.IronSource) { "Interstitial adapter load() called with $loadParams" }
        if (activityWeakReference.get() == null) {
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(null, "MISSING_ACTIVITY"))
            return
        }
        InterstitialAdLoader.loadAd(InterstitialAdRequest.Builder(loadParams.instanceId).build(), listener)
    }

    override fun onShowed(activity: Activity) {
        interstitialAd?.setListener(listener)
        interstitialAd?.show(activity)
    }

    private inner class Listener : InterstitialAdLoaderListener, InterstitialAdListener {

        override fun onInterstitialAdLoaded(interstitialAd: InterstitialAd) {
            XMediatorLogger.info(category = Category.IronSource) { "onInterstitialAdLoaded: ${interstitialAd.adInfo}" }
            this@IronSourceInterstitialAdapter.interstitialAd = interstitialAd
            loadListener?.onLoaded(AdapterLoadInfo(interstitialAd.adInfo.adId))
        }

        override fun onInterstitialAdLoadFailed(error: IronSourceError) {
            XMediatorLogger.info(category = Category.IronSource) { "onInterstitialAdLoadFailed: $error" }
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(error.errorCode, error.errorMessage))
        }

        override fun onInterstitialAdShown(interstitialAd: InterstitialAd) {
            showListener?.onShowed()
        }

        override fun onInterstitialAdFailedToShow(interstitialAd: InterstitialAd, error: IronSourceError) {
            XMediatorLogger.warning(category = Category.IronSource) { "onInterstitialAdFailedToShow: ${interstitialAd.adInfo}, $error" }
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(error.errorCode, error.errorMessage))
        }

        override fun onInterstitialAdDismissed(interstitialAd: InterstitialAd) {
            showListener?.onDismissed()
        }

        override fun onInterstitialAdClicked(interstitialAd: InterstitialAd) {
            showListener?.onClicked()
        }
    }
}
