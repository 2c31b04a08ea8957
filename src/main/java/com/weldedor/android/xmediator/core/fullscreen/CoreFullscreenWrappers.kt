/*
 * Adapts the core Interstitial and Rewarded ads to the FullscreenWrapper interface that
 * auto-loading drives. A Factory builds the core ad from a placement id. The wrapper installs an
 * AutoLoadingCoreListener on the ad as soon as it is built, which narrows the core listener down
 * to the five events auto-loading acts on. Readiness, load, show and destroy pass straight through
 * to the core ad.
 */
package com.weldedor.android.xmediator.core.fullscreen

import android.app.Activity
import com.drabenex.xmediator.core.api.FullscreenAdApi
import com.drabenex.xmediator.core.api.Interstitial
import com.drabenex.xmediator.core.api.Rewarded
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.PrebiddingResults
import com.drabenex.xmediator.core.api.entities.ShowError

/**
 * Wraps the core ad of one placement, an [Interstitial] or a [Rewarded], for auto-loading.
 */
internal class CoreFullscreenWrapper<T : FullscreenAdApi<in AutoLoadingCoreListener>>(
    private val ad: T,
    autoLoadingAdCallback: AutoLoadingFullscreenListener,
) : FullscreenWrapper<T> {

    init {
        // The listener is set during construction, so events from the first load onward reach the
        // callback.
        ad.setListener(AutoLoadingCoreListener(autoLoadingAdCallback))
    }

    override val isReady: Boolean get() = ad.isReady

    override fun load() = ad.load()

    /**
     * A null adSpace picks the one-argument show instead of passing null on.
     */
    override fun show(activity: Activity, adSpace: String?) =
        if (adSpace == null) ad.show(activity) else ad.show(activity, adSpace)

    override fun destroy() = ad.destroy()

    /**
     * Wraps the ad that [create] makes for each placement (Interstitial::create, Rewarded::create).
     */
    class Factory<T : FullscreenAdApi<in AutoLoadingCoreListener>>(private val create: (String) -> T) :
        FullscreenWrapperFactory<T> {
        // The bound `in AutoLoadingCoreListener` means the ad accepts this listener type. This
        // factory never returns null, although the interface allows it.
        override fun create(placementId: String, autoLoadingAdCallback: AutoLoadingFullscreenListener) =
            CoreFullscreenWrapper(create(placementId), autoLoadingAdCallback)
    }
}

/**
 * Hands the core events that auto-loading reacts to on to [callback]; the others end here.
 */
internal class AutoLoadingCoreListener(private val callback: AutoLoadingFullscreenListener) :
    Interstitial.Listener, Rewarded.Listener {

    override fun onLoaded(loadResult: LoadResult) = callback.onLoaded(loadResult)

    /**
     * The error and any partial result are dropped, so the callback learns only that the load
     * failed.
     */
    override fun onFailedToLoad(loadError: LoadError, result: LoadResult?) = callback.onFailedToLoad()

    override fun onFailedToShow(showError: ShowError) = callback.onFailedToShow(showError)

    override fun onDismissed() = callback.onDismissed()

    override fun onExpired() = callback.onExpired()

    /**
     * This and the following events are swallowed as no-ops.
     */
    override fun onPrebiddingFinished(result: PrebiddingResults) = Unit

    override fun onShowed() = Unit

    override fun onImpression(impressionData: ImpressionData) = Unit

    override fun onClicked() = Unit

    override fun onEarnedReward() = Unit
}
