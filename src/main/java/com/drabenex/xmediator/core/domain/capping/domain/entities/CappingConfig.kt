package com.drabenex.xmediator.core.domain.capping.domain.entities

import com.drabenex.xmediator.core.domain.initialization.entities.InitializationConfig
import kotlin.time.Duration

/**
 * The capping rules and how long a capping lasts.
 */
data class CappingConfig(
    val rules: List<CappingRule>,
    val duration: Duration,
    val initializationConfig: InitializationConfig,
) {
    companion object {
        /**
         * Java's way in: Java sees a [Duration] as a long, which no constructor takes.
         */
        @JvmStatic
        @JvmName("create")
        fun create(rules: List<CappingRule>, duration: Duration, initializationConfig: InitializationConfig): CappingConfig =
            CappingConfig(rules, duration, initializationConfig)
    }
}
