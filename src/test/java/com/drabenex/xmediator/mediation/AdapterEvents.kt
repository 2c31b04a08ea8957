/*
 * Collects adapter callbacks as text lines in one shared log, so a test can compare the whole
 * sequence of load, show, click, reward and impression events against a single list.
 */
package com.drabenex.xmediator.mediation

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterRewardListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError

/** Records every callback that a plug-in's adapter reports, in order. */
class AdapterEvents : LoadableListener, AdapterShowListener, AdapterRewardListener {
    /**
     * Lines are appended as the calls arrive and are never cleared. A new instance starts with an
     * empty log.
     */
    val log = mutableListOf<String>()
    /**
     * A load with no network and no extras reads as loaded null {}.
     */
    override fun onLoaded(loadInfo: AdapterLoadInfo) { log += "loaded ${loadInfo.network} ${loadInfo.extras}" }
    override fun onFailedToLoad(error: AdapterLoadError) { log += "failed $error" }
    override fun onShowed() { log += "showed" }
    override fun onClicked() { log += "clicked" }
    override fun onDismissed() { log += "dismissed" }
    /**
     * The show error is dropped, so every show failure logs the same line.
     */
    override fun onFailedToShow(error: AdapterShowError) { log += "failedToShow" }
    override fun onNetworkImpression(impressionInfo: AdapterImpressionInfo) { log += "impression ${impressionInfo.ecpm}" }
    override fun onEarnReward() { log += "reward" }
}
