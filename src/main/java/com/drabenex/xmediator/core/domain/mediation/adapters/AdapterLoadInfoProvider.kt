package com.drabenex.xmediator.core.domain.mediation.adapters

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.MediationAdapterProperty

/**
 * An adapter whose load info can change after the load (e.g. a new auction).
 */
interface AdapterLoadInfoProvider {
    /**
     * The load info changed since the last call, else [MediationAdapterProperty.Unchanged].
     */
    fun getUpdatedLoadInfo(): MediationAdapterProperty<AdapterLoadInfo>
}
