/*
 * Checks the serverTime extension on a nullable Session. A session's server time is expected in
 * Stockholm local time. A null session, or a session without a server time, gives a time taken
 * from the device clock at the call.
 */
package sessionext

import java.util.Date

import materials.Session
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.threeten.bp.LocalDateTime

class ServerTimeTest {
    @Test
    fun theServerTimeIsTakenInSwedishTimeElseTheDevicesTime() {
        // 23:30 UTC on 31 March 2024 is 01:30 on 1 April in Stockholm (summer time).
        val session: Session? = Session(serverTime = Date(1711927800000L))
        assertEquals(LocalDateTime.of(2024, 4, 1, 1, 30), session.serverTime.toLocalDateTime())

        val before = System.currentTimeMillis()
        val noSession: Session? = null
        val now = noSession.serverTime.toInstant().toEpochMilli()
        assertTrue(now >= before && now <= System.currentTimeMillis())
        val noServerTime: Session? = Session()
        assertTrue(noServerTime.serverTime.toInstant().toEpochMilli() >= before)
    }
}
