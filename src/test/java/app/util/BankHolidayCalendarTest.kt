/*
 * Checks BankHolidayCalendar.isAllowedAt against fixed times in Stockholm. The calendar's clock is
 * an AccountDetailsRepository fed by a SessionSource whose session reports now as its server time,
 * so the calendar works from the test's instant rather than the host's clock.
 */
package app.util

import accounts.AccountDetailsRepository
import analytics.SessionSource
import materials.Session
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import se.sollenia.model.mas.adapter.model.SebRecipient
import se.sollenia.model.mas.adapter.model.SebRecipientType
import java.lang.reflect.Proxy
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class BankHolidayCalendarTest {

    private val zone = ZoneId.of("Europe/Stockholm")
    /** Wednesday 16 December 2026, 10:00 in Stockholm: past the same-bank cutoff, before the other banks' one. */
    private val now = ZonedDateTime.of(2026, 12, 16, 10, 0, 0, 0, zone)

    private val calendar = BankHolidayCalendar(RuntimeEnvironment.getApplication()).apply {
        val session = Session(serverTime = Date(now.toInstant().toEpochMilli()))
        // A dynamic proxy implements only getSession; every other call on it gets null.
        val sessions = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SessionSource::class.java)) { _, method, _ ->
            if (method.name == "getSession") session else null
        } as SessionSource
        clock = AccountDetailsRepository(sessions)
    }

    /** Today's cutoff is 09:45 for own accounts and 13:35 for other banks; past days and weekends never go. */
    @Test
    fun cutoffsPastDaysAndWeekends() {
        val own = SebRecipient(type = SebRecipientType.ownAccount)
        val other = SebRecipient(type = SebRecipientType.account, providerName = "Nordea")

        // 10:00 is past the 09:45 cutoff for own accounts, so today is refused.
        assertFalse(calendar.isAllowedAt(now, own, false))
        // With the third argument true, the other-bank recipient is refused at 10:00 too; with
        // false, it is allowed before 13:35.
        assertFalse(calendar.isAllowedAt(now, other, true))
        assertTrue(calendar.isAllowedAt(now, other, false))
        // One day back is Tuesday 15 December, already past.
        assertFalse(calendar.isAllowedAt(now.minusDays(1), other, false))
        assertTrue(calendar.isAllowedAt(now.plusDays(1), own, false))
        // Three days on is Saturday 19 December, a weekend; five days on is Monday 21 December,
        // which is allowed.
        assertFalse(calendar.isAllowedAt(now.plusDays(3), other, false))
        assertTrue(calendar.isAllowedAt(now.plusDays(5), other, false))
    }
}
