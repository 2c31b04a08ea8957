package com.weldedor.android.xmediator.core.fullscreen

/**
 * Builds the wrapper of one placement's ad of type [T]; null when no ad can be made for it.
 */
interface FullscreenWrapperFactory<T> {
    fun create(placementId: String, autoLoadingAdCallback: AutoLoadingFullscreenListener): FullscreenWrapper<T>?
}
