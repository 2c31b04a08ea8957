package com.drabenex.xmediator.core.domain.mediation.adapters

import android.app.Activity
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener

/**
 * What interstitial and rewarded adapters share: the core sets the listeners, then calls
 * [onLoad], [isReady], [onShowed] and [onDestroy].
 */
abstract class FullscreenAdapter {
    open var loadListener: LoadableListener? = null
    open var showListener: AdapterShowListener? = null

    abstract fun isReady(): Boolean

    abstract fun onLoad()

    abstract fun onShowed(activity: Activity)

    abstract fun onDestroy()
}
