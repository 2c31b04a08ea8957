package com.weldedor.android.xmediator.core.domain.context

import java.util.concurrent.ConcurrentHashMap

/**
 * Hands the eCPM that the core learns after a FAST load to whoever subscribed for that placement.
 * One subscriber per placement; a later subscribe replaces the earlier one.
 */
class NotifiedEcpmService {

    private val subscribers = ConcurrentHashMap<String, (Float) -> Unit>()

    fun subscribe(placementId: String, listener: (Float) -> Unit) {
        subscribers[placementId] = listener
    }

    fun unsubscribe(placementId: String) {
        subscribers.remove(placementId)
    }

    /**
     * Nothing happens when no one is subscribed for the placement.
     */
    fun notify(placementId: String, ecpm: Float) {
        subscribers[placementId]?.invoke(ecpm)
    }
}
