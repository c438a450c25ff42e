/*
 * Checks which elapsed-time bucket Interval.since picks for starts a given number of seconds in
 * the past.
 */
package se.sollenia.analytics.trackers

import org.junit.Assert.assertEquals
import org.junit.Test

class AnalyticsTrackersTest {
    /**
     * Each start is put half a second further back: secondsAgo(20) is 20.5 s ago, yet it must
     * still read "0-20 sec".
     */
    private fun secondsAgo(seconds: Long) = System.currentTimeMillis() - seconds * 1000 - 500

    @Test
    fun intervalSinceAStartFallsInItsBucket() {
        assertEquals("0-20 sec", AnalyticsTrackers.Interval.since(secondsAgo(20)))
        assertEquals("20 sec-2 min", AnalyticsTrackers.Interval.since(secondsAgo(21)))
        assertEquals("20 sec-2 min", AnalyticsTrackers.Interval.since(secondsAgo(120)))
        assertEquals("2+ min", AnalyticsTrackers.Interval.since(secondsAgo(121)))
    }
}
