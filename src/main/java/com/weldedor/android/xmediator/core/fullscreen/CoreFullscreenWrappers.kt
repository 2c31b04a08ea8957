package com.weldedor.android.xmediator.core.fullscreen

import android.app.Activity
import com.drabenex.xmediator.core.api.Interstitial
import com.drabenex.xmediator.core.api.Rewarded
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.PrebiddingResults
import com.drabenex.xmediator.core.api.entities.ShowError

/**
 * Wraps a core [Interstitial] of one placement for auto-loading.
 */
class InterstitialWrapper(placementId: String, autoLoadingAdCallback: AutoLoadingFullscreenListener) :
    FullscreenWrapper<Interstitial> {

    private val interstitial = Interstitial.create(placementId).apply {
        listener = AutoLoadingCoreListener(autoLoadingAdCallback)
    }

    override val isReady: Boolean get() = interstitial.isReady

    override fun load() = interstitial.load()

    override fun show(activity: Activity, adXmForm: String?) =
        if (adXmForm == null) interstitial.show(activity) else interstitial.show(activity, adXmForm)

    override fun destroy() = interstitial.destroy()

    object Factory : FullscreenWrapperFactory<Interstitial> {
        override fun create(placementId: String, autoLoadingAdCallback: AutoLoadingFullscreenListener) =
            InterstitialWrapper(placementId, autoLoadingAdCallback)
    }
}

/**
 * Wraps a core [Rewarded] of one placement for auto-loading.
 */
class RewardedWrapper(placementId: String, autoLoadingAdCallback: AutoLoadingFullscreenListener) :
    FullscreenWrapper<Rewarded> {

    private val rewarded = Rewarded.create(placementId).apply {
        listener = AutoLoadingCoreListener(autoLoadingAdCallback)
    }

    override val isReady: Boolean get() = rewarded.isReady

    override fun load() = rewarded.load()

    override fun show(activity: Activity, adXmForm: String?) =
        if (adXmForm == null) rewarded.show(activity) else rewarded.show(activity, adXmForm)

    override fun destroy() = rewarded.destroy()

    object Factory : FullscreenWrapperFactory<Rewarded> {
        override fun create(placementId: String, autoLoadingAdCallback: AutoLoadingFullscreenListener) =
            RewardedWrapper(placementId, autoLoadingAdCallback)
    }
}

/**
 * Hands the core events that auto-loading reacts to on to [callback]; the others end here.
 */
private class AutoLoadingCoreListener(private val callback: AutoLoadingFullscreenListener) :
    Interstitial.Listener, Rewarded.Listener {

    override fun onLoaded(loadResult: LoadResult) = callback.onLoaded(loadResult)

    override fun onFailedToLoad(loadError: LoadError, result: LoadResult?) = callback.onFailedToLoad()

    override fun onFailedToShow(showError: ShowError) = callback.onFailedToShow(showError)

    override fun onDismissed() = callback.onDismissed()

    override fun onExpired() = callback.onExpired()

    override fun onPrebiddingFinished(result: PrebiddingResults) = Unit

    override fun onShowed() = Unit

    override fun onImpression(impressionData: ImpressionData) = Unit

    override fun onClicked() = Unit

    override fun onEarnedReward() = Unit
}
