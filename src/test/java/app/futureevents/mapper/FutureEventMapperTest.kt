/*
 * Maps a network future-event group through toFutureEventGroup and checks what each event shows
 * for its date and amount. A date string becomes a short day-and-month label, or an empty label
 * when it is null or not a date. A null amount becomes zero, with a flag marking it as missing.
 */
package app.futureevents.mapper

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.sollenia.network.api.futureevents.model.NetworkFutureEventGroup
import se.sollenia.network.api.futureevents.model.NetworkFutureEventGroup.NetworkFutureEvent
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class FutureEventMapperTest {
    /**
     * Only the date and the single amount vary; every other positional field is fixed, so the
     * assertions depend on these two inputs alone.
     */
    private fun event(date: String?, amount: BigDecimal?) = NetworkFutureEvent(
        "1", NetworkFutureEvent.NetworkDetailType("PAY", null), "Rent", null, null, null, date,
        listOf(NetworkFutureEvent.NetworkAmount(amount, "Amount")), null, null, "SEK", null, "raw",
        false, false, false, null,
    )

    @Test
    fun eventsShowTheirDayAndMonthAndAMissingAmountIsZeroAndMarked() {
        val group = NetworkFutureEventGroup(
            NetworkFutureEventGroup.NetworkFutureEventAccount("12345678901", "Main"),
            null,
            listOf(event("2026-03-05", BigDecimal("12.50")), event("tomorrow", null), event(null, null)),
        ).toFutureEventGroup()

        // "2026-03-05" gives "05 Mar", while the free text "tomorrow" and the null date both give
        // "".
        assertEquals(listOf("05 Mar", "", ""), group.events.map { it.fakedDate })
        // Takes the only amount of each of the first two events; the third event's amounts are not
        // checked.
        val (paid, missing) = group.events.take(2).map { it.amounts.single() }
        assertEquals(BigDecimal("12.50") to false, paid.value to paid.amountMissing)
        // The missing amount's value equals a real zero, so only amountMissing tells the two
        // apart.
        assertEquals(BigDecimal.ZERO to true, missing.value to missing.amountMissing)
    }
}
