/*
 * Pins the identity rules of the P27 account details items. Transaction list rows count as the
 * same row only when both class and id match. Rows without an id match by class alone and still
 * rebind when their data differs.
 */
package se.sollenia.accounts.details.account.fragment.adapter

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import se.sollenia.accounts.details.account.fragment.adapter.P27AccountDetailsAdapter.Item

class P27AccountDetailsAdapterItemTest {

    @Test
    fun transactionListRowsAreTheSameRowOnlyWithClassAndIdAlike() {
        assertTrue(Item.TransactionListItem.Header(1, "May").isSameItem(Item.TransactionListItem.Header(1, "June")))
        assertFalse(Item.TransactionListItem.Header(1, "May").isContentSame(Item.TransactionListItem.Header(1, "June")))
        assertFalse(Item.TransactionListItem.Header(1, "May").isSameItem(Item.TransactionListItem.Header(2, "May")))
        // Search and Footer share id 1 but differ in class, so they are different rows.
        assertFalse(Item.TransactionListItem.Search(1).isSameItem(Item.TransactionListItem.Footer(1)))
    }

    @Test
    fun rowsWithoutIdAreTheSameRowByClass() {
        assertTrue(Item.UpdateConnectedProviders("a", true).isSameItem(Item.UpdateConnectedProviders("b", false)))
        assertFalse(Item.UpdateConnectedProviders("a", true).isContentSame(Item.UpdateConnectedProviders("a", false)))
        assertFalse(Item.Error(emptyList()).isSameItem(Item.InlineMessage(emptyList())))
        assertTrue(Item.Error(emptyList()).isContentSame(Item.Error(emptyList())))
    }
}
