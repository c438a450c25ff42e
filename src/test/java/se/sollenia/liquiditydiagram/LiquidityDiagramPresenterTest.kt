/*
 * Checks LiquidityDiagramPresenter.points, which turns the shown accounts and their future-event
 * groups into one running balance per date.
 */
package se.sollenia.liquiditydiagram

import java.math.BigDecimal
import java.util.Currency
import org.junit.Assert.assertEquals
import org.junit.Test
import se.sollenia.lib.domain.model.accounts.P27Account
import se.sollenia.lib.domain.model.futureevents.FutureEvents

class LiquidityDiagramPresenterTest {
    /**
     * Both balance arguments get the same value, so the sums below hold whichever one points
     * reads.
     */
    private fun account(id: String, number: String, balance: Int) = P27Account(id, number, "Konto", null, Currency.getInstance("SEK"),
        BigDecimal(balance), BigDecimal(balance), P27Account.ProductType.OTHER, true, P27Account.Ownership(null), emptyList(), null)

    private fun event(date: String?, amount: Int, paid: Boolean = false) = FutureEvents.Event("e$date$amount",
        FutureEvents.Event.DetailType("P", null), null, null, null, null, null, listOf(FutureEvents.Event.Amount(BigDecimal(amount), "SEK")),
        null, null, null, null, date, false, paid, false, null, "")

    private fun group(number: String, resourceId: String?, vararg events: FutureEvents.Event) =
        FutureEvents.FutureEventGroup(FutureEvents.FutureEventAccount(number, null, resourceId), null, events.toList())

    @Test
    fun `the balance runs day by day in date order over the shown accounts' unpaid events only`() {
        // The start is 1000 + 500 = 1500. The first day adds +200 and −50 to reach 1650, and the
        // 9999 group matches no account. The second day subtracts 2000 from the 2222 group, whose
        // resource id is null, to reach −350, and the paid −999 is left out. The third day
        // subtracts 300 to reach −650. The dateless −1 appears in no point.
        val points = LiquidityDiagramPresenter.points(
            listOf(account("a", "1111", 1000), account("b", "2222", 500)),
            listOf(
                group("1111", "a", event("2026-12-20", -300), event("2026-12-18", 200), event("2026-12-18", -50), event("2026-12-19", -999, paid = true)),
                group("2222", null, event("2026-12-19", -2000), event(null, -1)),
                group("9999", "z", event("2026-12-18", -5000)),
            ),
        )

        assertEquals(
            listOf(
                LiquidityDiagramPresenter.Point("2026-12-18", BigDecimal(1650)),
                LiquidityDiagramPresenter.Point("2026-12-19", BigDecimal(-350)),
                LiquidityDiagramPresenter.Point("2026-12-20", BigDecimal(-650)),
            ),
            points,
        )
    }
}
