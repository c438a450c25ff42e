/*
 * Checks the four holding comparators by sorting three custody holdings and comparing the
 * resulting order of names. Each comparator is built with an Any type argument and cast to a
 * HoldingItem comparator before sorting.
 */
package se.sollenia.savings.details.adapter

import org.junit.Assert.assertEquals
import org.junit.Test
import se.sollenia.model.mas.api.tink.MasTinkInstrument
import se.sollenia.savings.details.mvp.DetailsData
import se.sollenia.savings.details.mvp.HoldingItem
import se.sollenia.savings.details.mvp.Performance
import java.math.BigDecimal

class HoldingComparatorsTest {

    /**
     * The id and the sum both take the given sum, so sorting by either gives the same order. A
     * given today becomes a percentage performance; null leaves today's performance null.
     */
    private fun holding(name: String, sum: Int, today: Int?) = HoldingItem.CustodyHoldingItem(
        id = sum, group = "funds", name = name, sum = BigDecimal(sum), recommendationBadgeTextRes = null,
        performanceToday = today?.let { Performance(BigDecimal(it), Performance.Unit.PERCENTAGE) },
        data = DetailsData.TinkInstrumentData(MasTinkInstrument(name, name, "fund", null, null, null, BigDecimal(sum))), performanceSinceStart = null,
    )

    /**
     * The list is in none of the expected orders (sums 30, 10, 20; today 2, none, -1), so every
     * comparator has to reorder it.
     */
    private val holdings = listOf(holding("Bravo", 30, 2), holding("Alfa", 10, null), holding("Charlie", 20, -1))

    private fun sortedNames(comparator: Comparator<*>): List<String> {
        @Suppress("UNCHECKED_CAST")
        return holdings.sortedWith(comparator as Comparator<HoldingItem>).map { it.name }
    }

    /** Holdings sort by sum, by name, and by today's performance either way; a holding without one counts lowest. */
    @Test
    fun holdingsSortBySumNameAndPerformance() {
        assertEquals(listOf("Alfa", "Charlie", "Bravo"), sortedNames(ItemKeyComparator<Any>()))
        assertEquals(listOf("Alfa", "Bravo", "Charlie"), sortedNames(ItemNameComparator<Any>()))
        // Ascending by today puts Alfa first because it has no value, then Charlie at -1, then
        // Bravo at 2.
        assertEquals(listOf("Alfa", "Charlie", "Bravo"), sortedNames(PerformanceAscComparator<Any>()))
        // Descending puts Bravo at 2, then Charlie at -1, and Alfa last, so a missing performance
        // ranks lowest in both directions.
        assertEquals(listOf("Bravo", "Charlie", "Alfa"), sortedNames(PerformanceDescComparator<Any>()))
    }
}
