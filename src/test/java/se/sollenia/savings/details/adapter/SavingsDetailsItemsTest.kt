/*
 * Checks holdingItem, which turns a fund Holding into a row, and sumValues. The Holding is filled
 * positionally, and only its recommendation code changes between calls. The asserted values 1.5,
 * 12 and 300 show which fields supply today's percentage, the since-start percentage and the
 * since-start amount.
 */
package se.sollenia.savings.details.adapter

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import se.sollenia.model.mas2.adapter.savings.Holding
import se.sollenia.savings.details.mvp.Performance
import se.sollenia.ungdom.R
import java.math.BigDecimal

class SavingsDetailsItemsTest {

    /**
     * Besides the code, the arguments that matter here are the two 150s, 1.5, 12 and 300, which
     * the assertions below map to the row's values.
     */
    private fun holding(recommendationCode: String) = Holding(
        "Fund", BigDecimal("150"), BigDecimal("150"), null, null, BigDecimal("1.5"), BigDecimal("12"), BigDecimal("300"),
        BigDecimal("10"), "SEK", "2026-12-01", null, null, null, "SE0000000001", recommendationCode, "", null, null, null,
        null, null, null, null, null, null, null, null,
    )

    /** A fund holding's badge comes from its recommendation code's first letter; since start follows the unit, today stays in percent. */
    @Test
    fun holdingRowBadgeAndPerformance() {
        // "K1" gives the buy badge, so only the first letter is read and anything after it is
        // ignored.
        assertEquals(R.string.fund_recommendation_badge_buy, holdingItem(holding("K1"), "funds", Performance.Unit.SEK).recommendationBadgeTextRes)
        assertEquals(R.string.fund_recommendation_badge_sell, holdingItem(holding("S"), "funds", Performance.Unit.SEK).recommendationBadgeTextRes)
        assertEquals(R.string.fund_recommendation_badge_keep, holdingItem(holding("B"), "funds", Performance.Unit.SEK).recommendationBadgeTextRes)
        // An unknown letter gives no badge and does not fail.
        assertNull(holdingItem(holding("X"), "funds", Performance.Unit.SEK).recommendationBadgeTextRes)

        val inSek = holdingItem(holding("K"), "funds", Performance.Unit.SEK)
        assertEquals(Performance(BigDecimal("300"), Performance.Unit.SEK), inSek.performanceSinceStart)
        // Today stays in percent even when the chosen unit is SEK.
        assertEquals(Performance(BigDecimal("1.5"), Performance.Unit.PERCENTAGE), inSek.performanceToday)
        // With percentage chosen, since start takes the 12 instead of the 300 amount.
        assertEquals(Performance(BigDecimal("12"), Performance.Unit.PERCENTAGE),
            holdingItem(holding("K"), "funds", Performance.Unit.PERCENTAGE).performanceSinceStart)
        // The same row twice gives 300, so each row adds 150, not its since-start 300.
        assertEquals(BigDecimal("300"), sumValues(listOf(inSek, inSek)))
    }
}
