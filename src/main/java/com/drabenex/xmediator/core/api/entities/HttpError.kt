package com.drabenex.xmediator.core.api.entities

/**
 * Why a request to the back end failed.
 */
sealed class HttpError {
    data object SocketTimeout : HttpError()

    /** The back end answered with a non-2xx HTTP status [code]. */
    data class Status(val code: Int) : HttpError()

    /** Any other failure; [message] is the cause's message, empty when it had none. */
    data class Unexpected(val message: String) : HttpError()
}
