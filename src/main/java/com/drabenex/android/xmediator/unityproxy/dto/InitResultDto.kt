package com.drabenex.android.xmediator.unityproxy.dto

import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.MediationResult

/**
 * [errorType] (e.g. "SocketTimeout") and [errorMessage] (the whole error) are null on success.
 */
data class InitResultDto(val isSuccess: Boolean, val errorType: String?, val errorMessage: String?)

/**
 * [error] is the network's init error as text, null on success.
 */
data class MediationResultDto(val name: String, val isSuccess: Boolean, val error: String?)

fun InitResult.toInitResultDto() = when (this) {
    InitResult.Success -> InitResultDto(true, null, null)
    is InitResult.Failure -> InitResultDto(
        isSuccess = false,
        errorType = error.javaClass.simpleName,
        errorMessage = error.toString(),
    )
}

fun MediationResult.toMediationResultDto() = when (this) {
    is MediationResult.Success -> MediationResultDto(name, true, null)
    is MediationResult.Failure -> MediationResultDto(name, false, error.toString())
}
