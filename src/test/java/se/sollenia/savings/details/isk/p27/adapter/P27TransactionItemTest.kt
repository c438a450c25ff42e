/*
 * Checks the two questions P27TransactionItem answers for list diffing: whether two items are the
 * same row, and whether a row's content is unchanged. It covers transaction rows, load-more rows
 * and the header.
 */
package se.sollenia.savings.details.isk.p27.adapter

import java.math.BigDecimal
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import se.sollenia.lib.domain.model.accounts.AccountTransaction

class P27TransactionItemTest {
    /**
     * Every field except the id and the label is fixed, so any difference between rows comes only
     * from these two.
     */
    private fun row(id: String, label: String) = P27TransactionItem.Transaction(
        AccountTransaction.Booked(
            AccountTransaction.Id(id), BigDecimal.ONE, null, null, "2024-01-02", null, BigDecimal.ZERO,
            AccountTransaction.Booked.Type("K", "Card"), null, null, null, label, null,
        )
    )

    @Test
    fun aTransactionRowIsTheSameRowWhileItsIdStaysAndIsRedrawnWhenItsContentChanges() {
        // A row with the same id but a new label counts as the same row, yet its content differs,
        // so it is redrawn.
        assertTrue(row("1", "Coffee").isSameItem(row("1", "Coffee shop")))
        assertFalse(row("1", "Coffee").isContentSame(row("1", "Coffee shop")))
        assertFalse(row("1", "Coffee").isSameItem(row("2", "Coffee")))

        val loading = P27TransactionItem.LoadMore(P27TransactionItem.LoadMore.State.LOADING)
        val more = P27TransactionItem.LoadMore(P27TransactionItem.LoadMore.State.LOADED_WITH_MORE)
        // Load-more rows match whatever their state, so a change of state counts as new content in
        // the same row.
        assertTrue(loading.isSameItem(more))
        assertFalse(loading.isContentSame(more))
        // A load-more row is not the same item as the header.
        assertFalse(loading.isSameItem(P27TransactionItem.Header))
    }
}
