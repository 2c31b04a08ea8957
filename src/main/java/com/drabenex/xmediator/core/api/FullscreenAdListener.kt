package com.drabenex.xmediator.core.api

import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.PrebiddingResults
import com.drabenex.xmediator.core.api.entities.ShowError

/**
 * The callbacks that Interstitial, Rewarded and AppOpen share; each one's Listener extends it.
 * They arrive on the main thread.
 */
interface FullscreenAdListener {
    fun onPrebiddingFinished(result: PrebiddingResults)

    fun onLoaded(loadResult: LoadResult)

    /**
     * result is null when no waterfall ran (SDK not initialized, unknown placement).
     */
    fun onFailedToLoad(loadError: LoadError, result: LoadResult?)

    fun onShowed()

    fun onFailedToShow(showError: ShowError)

    fun onImpression(impressionData: ImpressionData)

    fun onClicked()

    fun onDismissed()

    /**
     * The loaded ad can no longer show (its network expired or blocked it).
     */
    fun onExpired() {}
}
