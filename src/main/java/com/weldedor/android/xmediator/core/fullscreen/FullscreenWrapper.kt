package com.weldedor.android.xmediator.core.fullscreen

import android.app.Activity

/**
 * One fullscreen ad of type [T] as AutoLoadingFullscreen drives it; its events go to the
 * [AutoLoadingFullscreenListener] that the factory was given.
 */
interface FullscreenWrapper<T> {
    val isReady: Boolean

    fun load()

    /**
     * [adSpace] is null for none.
     */
    fun show(activity: Activity, adSpace: String?)

    fun destroy()
}
