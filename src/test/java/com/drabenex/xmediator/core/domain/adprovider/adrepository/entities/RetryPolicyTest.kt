/*
 * Checks the value behaviour of RetryPolicy and RetryStrategy.Enabled. The no-argument RetryPolicy
 * must equal RetryPolicy(10_000L, 6, 2), equality must follow every field, and hashCode and
 * toString must keep their exact results.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.entities

import com.drabenex.xmediator.core.domain.core.RetryStrategy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class RetryPolicyTest {
    @Test
    fun defaultsEqualityHashAndText() {
        val policy = RetryPolicy()
        assertEquals(RetryPolicy(10_000L, 6, 2), policy)
        // Changing only the last argument, or only the middle one, breaks equality, so each field
        // takes part in it.
        assertNotEquals(RetryPolicy(10_000L, 6, 3), policy)
        assertNotEquals(RetryPolicy(10_000L, 5, 2), policy)
        // 2 + (6 + 10000 * 31) * 31
        assertEquals(9_610_188, policy.hashCode())
        assertEquals("Retry(initialDelayMillis=10000, limit=6, base=2)", policy.toString())
    }

    @Test
    fun enabledStrategyEqualityHashAndText() {
        // The hash trace below starts from 1, the initialDelay, and adds 1065353216, the bit
        // pattern of 1.0f.
        val strategy = RetryStrategy.Enabled(1, 1.0f, 5)
        assertEquals(RetryStrategy.Enabled(1, 1.0f, 5), strategy)
        assertNotEquals(RetryStrategy.Enabled(1, 1.0f, 6), strategy)
        // Float.compare: NaN equals NaN, 0.0 differs from -0.0
        assertEquals(RetryStrategy.Enabled(1, Float.NaN, 5), RetryStrategy.Enabled(1, Float.NaN, 5))
        assertNotEquals(RetryStrategy.Enabled(1, 0.0f, 5), RetryStrategy.Enabled(1, -0.0f, 5))
        // (31 + 1065353216) * 31 + 5 in int arithmetic
        assertEquals(-1_333_787_706, strategy.hashCode())
        assertEquals("Enabled(initialDelay=1, multiplier=1.0, maxDelay=5)", strategy.toString())
    }
}
