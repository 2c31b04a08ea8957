/*
 * Routes LevelPlay impression data to the banner adapter that loaded the ad, keyed by auction id.
 * Each entry is removed when its impression is delivered, and weak references let collected
 * adapters be skipped.
 */
package com.drabenex.xmediator.mediation.levelplay.banner

import com.unity3d.mediation.impression.LevelPlayImpressionData

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

object LevelPlayBannerHandler {
    private var listeners = ConcurrentHashMap<String, WeakReference<LevelPlayBannerAdapter>>()

    fun onAdImpression(impressionData: LevelPlayImpressionData) {
        listeners.remove(impressionData.auctionId)?.get()?.onAdImpression(impressionData)
    }

    fun registerForImpression(auctionId: String, adapter: LevelPlayBannerAdapter) {
        // A second registration with the same auction id replaces the first.
        listeners[auctionId] = WeakReference(adapter)
    }

    fun unregister(adapter: LevelPlayBannerAdapter) {
        listeners.entries.forEach { entry ->
            if (entry.value.get() == adapter) listeners.remove(entry.key)
        }
    }
}
