package com.drabenex.xmediator.mediation.levelplay.utils

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener

/**
 * Forwards expirations to [delegate]. An expiration that comes while no delegate is set is kept
 * and handed to the next delegate set, once.
 */
class ReplayOnceExpirationListener : AdapterExpirationListener {

    private var pendingExpiration: AdapterExpirationInfo? = null

    var delegate: AdapterExpirationListener? = null
        @Synchronized set(value) {
            field = value
            val pending = pendingExpiration
            if (value != null && pending != null) {
                pendingExpiration = null
                value.onExpired(pending)
            }
        }

    @Synchronized
    override fun onExpired(info: AdapterExpirationInfo) {
        val current = delegate
        if (current != null) {
            current.onExpired(info)
        } else {
            pendingExpiration = info
        }
    }
}
