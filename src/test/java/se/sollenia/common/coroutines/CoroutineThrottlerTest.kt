/*
 * Checks that CoroutineThrottler runs a block at most once per time window. A caller that arrives
 * inside the window waits for the running block instead of starting its own. force runs the block
 * anyway, and a call made after the window runs again.
 */
package se.sollenia.common.coroutines

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.concurrent.atomic.AtomicInteger

class CoroutineThrottlerTest {

    @Test
    fun callsWithinTheWindowWaitForTheRunningBlockInsteadOfStartingAnother() = runBlocking {
        val throttler = CoroutineThrottler()
        val runs = AtomicInteger()
        // The first block delays 50 ms, so the second call arrives while it is still running and
        // adds no increment of its own.
        listOf(
            async { throttler.throttle(1_000L) { delay(50); runs.incrementAndGet() } },
            async { throttler.throttle(1_000L) { runs.incrementAndGet() } },
        ).awaitAll()
        assertEquals(1, runs.get())

        // force = true runs the block even though this call falls inside the 1000 ms window the
        // first run opened.
        throttler.throttle(1_000L, force = true) { runs.incrementAndGet() }
        assertEquals(2, runs.get())
    }

    @Test
    fun aCallAfterTheWindowRunsAgain() = runBlocking {
        val throttler = CoroutineThrottler()
        val runs = AtomicInteger()
        throttler.throttle { runs.incrementAndGet() }
        delay(500) // well past the zero window, also when the machine is busy
        throttler.throttle { runs.incrementAndGet() }
        assertEquals(2, runs.get())
    }
}
