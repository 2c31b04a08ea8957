package com.drabenex.xmediator.core.utils

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * A continuation that a callback may resume more than once: only the first resume counts, later
 * ones are ignored.
 */
class SafeContinuation<T>(private val continuation: Continuation<T>) {
    private val resumed = AtomicBoolean(false)

    fun resume(value: T) {
        if (resumed.compareAndSet(false, true)) {
            continuation.resume(value)
        }
    }
}

/**
 * Runs [block] on [context] with a [SafeContinuation] and suspends until a callback resumes it.
 */
suspend fun <T> wrapCallback(context: CoroutineContext, block: (SafeContinuation<T>) -> Unit): T =
    withContext(context) {
        suspendCancellableCoroutine { continuation -> block(SafeContinuation(continuation)) }
    }
