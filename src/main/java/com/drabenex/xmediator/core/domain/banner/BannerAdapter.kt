package com.drabenex.xmediator.core.domain.banner

import android.view.View
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener

/**
 * A network's banner: [load] fills [view], [destroy] releases it.
 */
interface BannerAdapter {
    /** True when the network reports its impression through [AdapterShowListener.onNetworkImpression]. */
    val networkImpressionAware: Boolean
    var loadListener: LoadableListener?
    var showListener: AdapterShowListener?
    val view: View?

    fun load()

    fun destroy()
}
