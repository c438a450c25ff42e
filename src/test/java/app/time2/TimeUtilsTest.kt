package app.time2

import android.os.SystemClock
import materials.Session
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class TimeUtilsTest {

    /** The app's clock runs on from the server's time by the time passed since the app started. */
    @Test
    fun serverTimeRunsOnFromAppStart() {
        val session = Session(serverTime = Date(1_700_000_000_000))
        val start = TimeUtils.appStartMillis
        SystemClock.sleep(90_000)

        val now = TimeUtils.toZonedDateTime(session)
        assertEquals(1_700_000_000_000 + SystemClock.elapsedRealtime() - start, now.toInstant().toEpochMilli())
    }

    /** The feature is on only for a session that is active and has it enabled. */
    @Test
    fun activeNeedsAnEnabledActiveSession() {
        assertTrue(TimeUtils.isActive(Session(pfmEnabled = true, sessionActive = true)))
        assertFalse(TimeUtils.isActive(Session(pfmEnabled = true, sessionActive = false)))
        assertFalse(TimeUtils.isActive(Session(pfmEnabled = false)))
        assertFalse(TimeUtils.isActive(null))
    }
}
