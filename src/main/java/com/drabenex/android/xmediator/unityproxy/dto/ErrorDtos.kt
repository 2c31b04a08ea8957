package com.drabenex.android.xmediator.unityproxy.dto

import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.ShowError

/**
 * [type] is the error's name (e.g. "NoFill").
 */
data class LoadErrorDto(val type: String, val message: String)

/**
 * [type] is the error's name (e.g. "ShowFailed"); the other fields are null unless that error has
 * them.
 */
data class ShowErrorDto(val type: String, val code: Int?, val message: String?, val adSpace: String?)

fun LoadError.toErrorDto() = LoadErrorDto(javaClass.simpleName, message)

fun ShowError.toDto() = ShowErrorDto(
    type = javaClass.simpleName,
    code = (this as? ShowError.ShowFailed)?.code,
    message = (this as? ShowError.ShowFailed)?.message,
    adSpace = (this as? ShowError.Capped)?.adSpace,
)
