package com.drabenex.xmediator.mediation.ironsource

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

/**
 * The instance to load and, for a bidding load, the bid payload.
 */
data class IronSourceLoadParams(
    val instanceId: String,
    val payload: String?,
) {
    companion object {
        /**
         * Only a missing instance_id fails; without a payload the load is a non-bidding one.
         */
        fun createFrom(params: Map<String, Any?>): Either<AdapterLoadError, IronSourceLoadParams> =
            params["instance_id"]?.toString()?.let { instanceId ->
                success(IronSourceLoadParams(instanceId, params["payload"]?.toString()))
            } ?: error(AdapterLoadError.InvalidConfiguration)
    }
}
