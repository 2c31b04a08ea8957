package com.drabenex.xmediator.core.api.entities

/**
 * How init ended: the config was fetched and the networks were started, or the fetch failed.
 */
sealed class InitResult {
    data object Success : InitResult()

    data class Failure(val error: HttpError) : InitResult()
}
