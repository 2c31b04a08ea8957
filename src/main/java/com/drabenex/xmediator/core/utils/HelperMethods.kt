/*
 * Shared helpers for casting, enum lookup, timing, failure capture and reading the winning load
 * out of an AdOutcome. handleRequest turns any throwable from a suspending request into an
 * HttpError inside Either and logs it under the API-REQUEST category. The two safeCall overloads
 * catch throwables from synchronous code and log them.
 */
package com.drabenex.xmediator.core.utils

import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.TimeProvider
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.waterfall.entities.result.AdOutcome
import com.drabenex.xmediator.core.domain.waterfall.entities.result.AdResult
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

import java.net.SocketTimeoutException
import java.util.UUID
import kotlin.coroutines.coroutineContext
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.ensureActive

private val apiRequestTag = Category("API-REQUEST")

@Suppress("NOTHING_TO_INLINE")
internal inline fun <reified T> Any.asTypeOrDefault(default: T): T = this as? T ?: default

@Suppress("NOTHING_TO_INLINE")
internal inline fun <reified T> Any.asTypeOrNull(): T? = this as? T

@Suppress("NOTHING_TO_INLINE")
internal inline fun <reified T : Enum<T>, V> ((T) -> V).find(value: V): T? =
    enumValues<T>().firstOrNull { this(it) == value }

/**
 * Takes the first Loaded entry in results, so later loaded entries are ignored; null when nothing
 * loaded.
 */
val AdOutcome.networkName
    get() = results.filterIsInstance<AdResult.Loaded>().firstOrNull()?.instance?.networkName

val AdOutcome.adNetwork: String?
    get() = loadedResult()?.adNetworkName()

val AdOutcome.subNetworkName
    get() = results.filterIsInstance<AdResult.Loaded>().firstOrNull()?.subNetworkName

val AdOutcome.mediationKey
    get() = loadedResult()?.instance?.mediationKey

val Category.Companion.apiRequest: Category
    get() = apiRequestTag

internal suspend fun <T> handleRequest(block: suspend () -> T): Either<HttpError, T> =
    try {
        success(block.invoke())
    } catch (throwable: Throwable) {
        // A cancelled caller stops here rather than going on with an error result.
        coroutineContext.ensureActive()
        XMediatorLogger.error(Category.apiRequest) { "Error: ${throwable.message}" }
        XMediatorLogger.debug(Category.apiRequest) {
            "Stacktrace: ${throwable.stackTrace.joinToString("\n")}"
        }
        // A SocketTimeoutException becomes SocketTimeout; any other throwable becomes Unexpected
        // carrying its message, or an empty string when the message is null.
        error(
            if (throwable is SocketTimeoutException) {
                HttpError.SocketTimeout
            } else {
                HttpError.Unexpected(throwable.message.orEmpty())
            },
        )
    }

inline fun <T> measureTimeAndReturn(timeProvider: TimeProvider, block: () -> T): Pair<Duration, T> {
    val startTime = timeProvider.now()
    val result = block.invoke()
    val endTime = timeProvider.now()
    // The difference of the two now() readings is read as milliseconds, e.g. readings 1000 and
    // 1250 give 250 ms.
    return (endTime - startTime).milliseconds to result
}

inline fun <T> safeCall(onError: T, func: () -> T): T =
    try {
        func.invoke()
    } catch (throwable: Throwable) {
        XMediatorLogger.warning { "Error: ${throwable.message}" }
        XMediatorLogger.debug { "Stacktrace: ${throwable.stackTrace.joinToString("\n")}" }
        onError
    }

// Returns the result of func, or Unit when it throws
inline fun <T> safeCall(error: (Throwable) -> Unit = {}, func: () -> T) =
    try {
        func.invoke()
    } catch (throwable: Throwable) {
        // The callback runs before logging; if it throws, that exception leaves safeCall unlogged.
        error(throwable)
        XMediatorLogger.warning { "Error: ${throwable.message}" }
        XMediatorLogger.debug { "Stacktrace: ${throwable.stackTrace.joinToString("\n")}" }
        Unit
    }

/**
 * Keeps the part after the last dash, e.g. 123e4567-e89b-12d3-a456-426614174000 gives
 * 426614174000.
 */
fun UUID.short(): String = toString().split("-").last()

fun AdOutcome.successLogInfo(): String {
    val result = loadedResult() ?: return ""

    return "mediation: ${result.mediationNetwork.name} - ad network: ${result.adNetworkName()} - iid: ${result.instance.id}"
}
