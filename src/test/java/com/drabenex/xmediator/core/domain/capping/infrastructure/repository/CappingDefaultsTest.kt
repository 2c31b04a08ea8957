/*
 * Pins CappingDefaults.defaultConfig: an empty rule list, so nothing is capped, a 10-second
 * window, and an InitializationConfig of one day with false and null.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure.repository

import com.drabenex.xmediator.core.domain.initialization.entities.InitializationConfig
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.seconds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class CappingDefaultsTest {
    @Test
    fun defaultConfigHasNoRulesTenSecondsAndOneDayInitialization() {
        val config = CappingDefaults.defaultConfig
        assertTrue(config.rules.isEmpty())
        assertEquals(10.seconds, config.duration)
        assertEquals(InitializationConfig(1.days, false, null), config.initializationConfig)
    }
}
