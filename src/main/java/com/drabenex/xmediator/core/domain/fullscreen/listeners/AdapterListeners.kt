package com.drabenex.xmediator.core.domain.fullscreen.listeners

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError

/**
 * Hears how an adapter's load ends.
 */
interface LoadableListener {
    fun onLoaded(loadInfo: AdapterLoadInfo)

    fun onFailedToLoad(error: AdapterLoadError)
}

/**
 * Hears what a shown ad does.
 */
interface AdapterShowListener {
    fun onShowed()

    fun onClicked()

    fun onDismissed()

    fun onFailedToShow(error: AdapterShowError)

    /** The network's own impression, for adapters that report one. */
    fun onNetworkImpression(impressionInfo: AdapterImpressionInfo)
}

/**
 * Hears when a rewarded ad's user earns the reward.
 */
interface AdapterRewardListener {
    fun onEarnReward()
}

/**
 * Hears when a loaded ad can no longer show.
 */
interface AdapterExpirationListener {
    fun onExpired(info: AdapterExpirationInfo)
}
