package com.drabenex.xmediator.core.infrastructure.repositories

import com.drabenex.xmediator.core.domain.core.RetryConfig

/**
 * Reload backoff of auto-loading fullscreen ads: 1000, 2000, 4000, 5000, 5000... ms.
 */
object RetryConfigRepository {
    val defaultRetryStrategy = RetryConfig(initialDelay = 1000L, multiplier = 2, maxDelay = 5000L)
}
