/*
 * Checks DateTimeUtils. parseLocalDate accepts a date or a date-time and returns null for other
 * formats and for null input. formatTransactionDate passes an unparsable string through unchanged.
 * Conversions between instants and dates use Stockholm time.
 */
package se.sollenia.common.util

import java.util.Date

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.threeten.bp.LocalDate

class DateTimeUtilsTest {
    @Test
    fun backendDatesAreReadOrRefused() {
        assertEquals(LocalDate.of(2024, 3, 1), DateTimeUtils.parseLocalDate("2024-03-01"))
        assertEquals(LocalDate.of(2024, 3, 1), DateTimeUtils.parseLocalDate("2024-03-01T10:00:00"))
        assertNull(DateTimeUtils.parseLocalDate("01/03/2024"))
        assertNull(DateTimeUtils.parseLocalDate(null))
        assertEquals("pending", DateTimeUtils.formatTransactionDate("pending"))
    }

    @Test
    fun timesAreTakenInSwedishTime() {
        // 23:30 UTC on 31 March is already 1 April in Stockholm (summer time, +02:00).
        val lateUtc = Date(1711927800000L)
        assertEquals(LocalDate.of(2024, 4, 1), DateTimeUtils.toLocalDate(lateUtc))
        // 23:30 Z on 15 January is 00:30 on the 16th in Stockholm's winter time, +01:00, so the
        // date moves forward.
        val parsed = DateTimeUtils.parseDateTime("2024-01-15T23:30:00Z")
        assertEquals(LocalDate.of(2024, 1, 16), parsed.toLocalDate())
        // A bare date parses to the start of that day.
        assertEquals(0, DateTimeUtils.parseDateTime("2024-01-15").hour)
        // Formatting the same instant back gives the Stockholm date as well, not the UTC one.
        assertEquals("2024-01-16", DateTimeUtils.format(DateTimeUtils.dateFormatter(), parsed.toInstant()))
    }
}
