/*
 * Checks equality, hashCode and toString of InitParams and Stats. Both hashes follow the
 * 31-multiplier pattern over the fields in declaration order.
 */
package com.drabenex.xmediator.core.domain.initialization.entities

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class InitEntitiesTest {
    @Test
    fun initParamsEqualityHashAndText() {
        val params = InitParams(5_000L, 3_000L, 100L)
        assertEquals(InitParams(5_000L, 3_000L, 100L), params)
        assertNotEquals(InitParams(5_000L, 3_000L, 101L), params)
        assertNotEquals(InitParams(5_000L, 3_001L, 100L), params)
        // 100 + (3000 + 5000 * 31) * 31
        assertEquals(4_898_100, params.hashCode())
        assertEquals("InitParams(initTimeout=5000, auctionTimeout=3000, pacingSleepDuration=100)", params.toString())
    }

    @Test
    fun statsEqualityHashAndText() {
        val stats = Stats(24, 72)
        assertEquals(Stats(24, 72), stats)
        assertNotEquals(Stats(72, 24), stats)
        // 24 * 31 + 72 gives 816, while the swapped Stats(72, 24) would hash to 2256, so field
        // order matters to both equality and the hash.
        assertEquals(816, stats.hashCode())
        assertEquals("Stats(historyHours=24, maxHistoryHours=72)", stats.toString())
    }
}
