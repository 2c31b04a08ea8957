package com.drabenex.xmediator.core.domain.adprovider.adrepository.entities

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class RetryPolicyTest {
    @Test
    fun defaultsEqualityHashAndText() {
        val policy = RetryPolicy()
        assertEquals(RetryPolicy(10_000L, 6, 2), policy)
        assertNotEquals(RetryPolicy(10_000L, 6, 3), policy)
        assertNotEquals(RetryPolicy(10_000L, 5, 2), policy)
        // 2 + (6 + 10000 * 31) * 31
        assertEquals(9_610_188, policy.hashCode())
        assertEquals("Retry(initialDelayMillis=10000, limit=6, base=2)", policy.toString())
    }
}
