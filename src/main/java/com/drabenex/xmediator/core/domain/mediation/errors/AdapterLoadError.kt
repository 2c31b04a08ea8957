package com.drabenex.xmediator.core.domain.mediation.errors

/**
 * Why a network could not initialize, build an adapter or load an ad.
 */
sealed class AdapterLoadError {
    /** The params lack a required key (e.g. the app key or ad unit id). */
    data object InvalidConfiguration : AdapterLoadError()

    /** The network SDK is already in use by another plug-in or another app key. */
    data object ReInitialization : AdapterLoadError()

    /** The network SDK is not initialized (e.g. no bidding token yet). */
    data object Initialization : AdapterLoadError()

    /** The network answered the request with an error; [code] is the network's error code. */
    data class RequestFailed(val code: Int?, val message: String?) : AdapterLoadError()
}
