package com.drabenex.xmediator.core.domain.waterfall.entities.result

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

/**
 * One waterfall instance's answer.
 */
sealed class AdResult {
    abstract val instance: Instance

    /**
     * The instance loaded through [mediationNetwork]; [subNetworkName] is the ad network that the
     * mediation reported as the one that served, if it did.
     */
    data class Loaded(
        override val instance: Instance,
        val mediationNetwork: MediationNetworkInfo,
        val subNetworkName: String?,
    ) : AdResult() {
        /** The ad network that served: the reported one, else the instance's network. */
        fun adNetworkName(): String = subNetworkName ?: instance.networkName
    }

    data class Failed(override val instance: Instance, val error: AdapterLoadError) : AdResult()
}

/**
 * A configured waterfall instance: its id, its network and the network's key for it.
 */
data class Instance(val id: String, val networkName: String, val mediationKey: String?)

/**
 * The mediation network that an instance loaded through.
 */
data class MediationNetworkInfo(val name: String)
