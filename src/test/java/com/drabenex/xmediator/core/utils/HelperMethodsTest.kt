/*
 * Checks a set of helpers. safeCall runs with either a fallback or an error handler. handleRequest
 * turns throwables into HttpError results. measureTimeAndReturn times a block through a
 * TimeProvider. UUID.short keeps part of the id, and the AdOutcome accessors read the first loaded
 * result. Only the handleRequest checks use coroutines, and they run under runBlocking.
 */
package com.drabenex.xmediator.core.utils

import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.domain.core.TimeProvider
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.waterfall.entities.result.AdOutcome
import com.drabenex.xmediator.core.domain.waterfall.entities.result.AdResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.Instance
import com.drabenex.xmediator.core.domain.waterfall.entities.result.MediationNetworkInfo
import java.net.SocketTimeoutException
import java.util.UUID
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HelperMethodsTest {
    @Test
    fun safeCallWithFallbackReturnsItOnlyWhenTheCallThrows() {
        assertEquals("value", safeCall("fallback") { "value" })
        // The fallback comes back only when the block throws. A normal result passes through
        // unchanged.
        assertEquals("fallback", safeCall("fallback") { throw IllegalStateException("boom") })
    }

    @Test
    fun safeCallWithHandlerHandsOverTheThrowableAndGivesUnit() {
        val failure = IllegalStateException("boom")
        var seen: Throwable? = null
        // With a handler, the result is Unit even on failure, and the very same throwable object
        // reaches the handler.
        assertEquals(Unit, safeCall(error = { seen = it }) { throw failure })
        assertSame(failure, seen)
        assertEquals(42, safeCall { 42 })
    }

    @Test
    fun handleRequestMapsThrowablesToHttpErrors() = runBlocking {
        assertEquals(success("body"), handleRequest { "body" })
        // SocketTimeoutException has its own case. Any other throwable becomes Unexpected with its
        // message, and a null message becomes the empty string.
        assertEquals(error(HttpError.SocketTimeout), handleRequest { throw SocketTimeoutException("slow") })
        assertEquals(error(HttpError.Unexpected("refused")), handleRequest { throw IllegalStateException("refused") })
        assertEquals(error(HttpError.Unexpected("")), handleRequest { throw IllegalStateException() })

        // A cancelled caller stops instead of going on with an error.
        var wentOn = false
        val caller = launch { handleRequest { awaitCancellation() }; wentOn = true }
        // yield lets the launched caller start and suspend inside awaitCancellation before it is
        // cancelled.
        yield()
        caller.cancelAndJoin()
        // wentOn stays false, so handleRequest lets the cancellation propagate instead of
        // returning it as an error result.
        assertFalse(wentOn)
    }

    @Test
    fun measureTimeAndReturnTimesTheBlock() {
        val times = ArrayDeque(listOf(100L, 350L))
        // The clock is read twice, first 100 and then 350, so the block took 350 - 100 = 250 ms. A
        // third read would throw on the empty deque.
        assertEquals(250L.milliseconds to "done", measureTimeAndReturn(TimeProvider { times.removeFirst() }) { "done" })
    }

    @Test
    fun shortKeepsTheLastGroup() {
        // Only the text after the last hyphen remains.
        assertEquals("426614174000", UUID.fromString("123e4567-e89b-12d3-a456-426614174000").short())
    }

    @Test
    fun outcomeReadsTheFirstLoadedResult() {
        val failed = AdResult.Failed(Instance("i1", "ironsource", null), AdapterLoadError.InvalidConfiguration)
        val loaded = AdResult.Loaded(Instance("i2", "levelplay", "key-2"), MediationNetworkInfo("levelplay"), "unityads")
        // The failed result comes first, so the accessors must skip it to reach the loaded one.
        val outcome = AdOutcome(listOf(failed, loaded))

        assertEquals("mediation: levelplay - ad network: unityads - iid: i2", outcome.successLogInfo())
        assertEquals("levelplay", outcome.networkName)
        assertEquals("unityads", outcome.adNetwork)
        assertEquals("unityads", outcome.subNetworkName)
        assertEquals("key-2", outcome.mediationKey)
        // Without a sub-network name, adNetwork falls back to the network name.
        assertEquals("levelplay", AdOutcome(listOf(loaded.copy(subNetworkName = null))).adNetwork)

        val none = AdOutcome(listOf(failed))
        // With no loaded result, the log text is empty and the names are null.
        assertEquals("", none.successLogInfo())
        assertNull(none.networkName)
        assertNull(none.adNetwork)
    }
}
