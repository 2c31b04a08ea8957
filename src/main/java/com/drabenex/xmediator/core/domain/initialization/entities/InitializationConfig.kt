package com.drabenex.xmediator.core.domain.initialization.entities

import kotlin.time.Duration

/**
 * The impression-history settings that come with the init answer: how long impressions are kept,
 * whether the history is on, and its [Stats] when the back end sends them.
 */
data class InitializationConfig(val duration: Duration, val enabled: Boolean, val stats: Stats?) {
    companion object {
        /**
         * Java's way in: Java sees a [Duration] as a long, which no constructor takes.
         */
        @JvmStatic
        @JvmName("create")
        fun create(duration: Duration, enabled: Boolean, stats: Stats?): InitializationConfig =
            InitializationConfig(duration, enabled, stats)
    }
}
