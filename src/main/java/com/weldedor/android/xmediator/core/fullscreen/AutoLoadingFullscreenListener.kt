package com.weldedor.android.xmediator.core.fullscreen

import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError

/**
 * The events of a [FullscreenWrapper] that an auto-loading placement reacts to.
 */
interface AutoLoadingFullscreenListener {
    fun onLoaded(loadResult: LoadResult)

    fun onFailedToLoad()

    fun onFailedToShow(showError: ShowError)

    fun onDismissed()

    fun onExpired()
}
