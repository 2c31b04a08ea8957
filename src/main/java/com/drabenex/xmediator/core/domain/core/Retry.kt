package com.drabenex.xmediator.core.domain.core

/**
 * Reload backoff of one auto-loading ad: [currentDelay] is 0 until a load fails, then grows from
 * [RetryConfig.initialDelay] by [RetryConfig.multiplier] up to [RetryConfig.maxDelay]; [timer] runs
 * the retry.
 */
class Retry(val config: RetryConfig, val timer: RetryTimer) {
    var currentDelay: Long = 0L
}

/**
 * Backoff settings in milliseconds.
 */
data class RetryConfig(val initialDelay: Long, val multiplier: Int, val maxDelay: Long)
