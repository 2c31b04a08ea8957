package com.drabenex.xmediator.core.api.entities

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

/**
 * How one mediation network's init ended; [name] is the network's name in the config.
 */
sealed class MediationResult {
    abstract val name: String

    data class Success(override val name: String) : MediationResult()

    data class Failure(override val name: String, val error: AdapterLoadError) : MediationResult()
}
