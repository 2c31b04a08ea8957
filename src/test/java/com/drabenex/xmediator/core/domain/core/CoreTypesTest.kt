package com.drabenex.xmediator.core.domain.core

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CoreTypesTest {
    @Test
    fun enabledStrategyEqualityHashAndText() {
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

    @Test
    fun flatMapAndTapRunOnlyOnSuccess() {
        val failed: Either<String, Int> = error("bad")
        var ran = false
        assertEquals(failed, failed.flatMap { ran = true; success(it + 1) })
        assertEquals(failed, failed.tap { ran = true })
        assertFalse(ran)

        var tapped = 0
        assertEquals(success(2), success(1).flatMap { success(it + 1) }.tap { tapped = it })
        assertEquals(2, tapped)
        assertEquals("stop".error(), success(1).flatMap { "stop".error() })
    }

    @Test
    fun retryTimerRunsTheBlockAfterTheDelayAndCancelDropsIt() = runBlocking {
        val scope = CoroutineScope(Dispatchers.Default)
        val timer = RetryTimer(scope, "test")
        val runs = AtomicInteger()

        timer.schedule(20L) { runs.incrementAndGet() }
        assertEquals(0, runs.get())
        delay(300L)
        assertEquals(1, runs.get())

        timer.schedule(50L) { runs.incrementAndGet() }
        timer.cancel()
        delay(300L)
        assertEquals(1, runs.get())
        scope.cancel()
    }
}
