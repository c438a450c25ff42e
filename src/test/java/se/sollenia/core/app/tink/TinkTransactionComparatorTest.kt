/*
 * Sorts TinkTransaction objects with TinkTransactionComparator and checks that the larger date
 * comes first.
 */
package se.sollenia.core.app.tink

import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Test
import se.sollenia.lib.domain.model.tink.TinkTransaction

class TinkTransactionComparatorTest {
    private fun transaction(id: String, date: Long) =
        TinkTransaction(id, null, BigDecimal.ONE, id, date, null, false, null)

    @Test
    fun transactionsSortNewestFirst() {
        val sorted = listOf(transaction("old", 1_000), transaction("new", 3_000), transaction("mid", 2_000))
            .sortedWith(TinkTransactionComparator())
        assertEquals(listOf("new", "mid", "old"), sorted.map { it.id })
    }
}
