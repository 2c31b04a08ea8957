package com.drabenex.xmediator.core.domain.mediation.errors

/**
 * Why a loaded ad could not show.
 */
sealed class AdapterShowError {
    /** Ad quality refused the show. */
    data class Blocked(val message: String) : AdapterShowError()

    /** The network failed to show; [code] is the network's error code. */
    data class ShowFailed(val code: Int?, val message: String?) : AdapterShowError()
}
