/*
 * Pins how transaction list rows diff. Any LoadMore row matches another LoadMore whatever its id,
 * and it rebinds only when its loading state changes. The other rows match by id and compare their
 * data.
 */
package se.sollenia.accounts.details.account.adapter

import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import se.sollenia.accounts.details.account.adapter.bindings.TransactionsLoadingState

class TransactionListItemTest {

    @Test
    fun loadMoreRowIsOneRowWhoseStateDecidesRebinding() {
        val loading = TransactionListItem.LoadMore(id = 1, state = TransactionsLoadingState.LOADING)
        val loaded = TransactionListItem.LoadMore(id = 2, state = TransactionsLoadingState.ALL_LOADED)

        assertTrue(loading.isSameItem(loaded))
        assertFalse(loading.isContentSame(loaded))
        // The id is left out of LoadMore content, so a copy with id 3 counts as unchanged.
        assertTrue(loading.isContentSame(loading.copy(id = 3)))
        assertFalse(loading.isSameItem(TransactionListItem.Header(id = 1, title = "t")))
    }

    @Test
    fun otherRowsMatchByIdAndCompareByData() {
        val header = TransactionListItem.Header(id = 1, title = "May")

        assertTrue(header.isSameItem(TransactionListItem.Header(id = 1, title = "June")))
        assertFalse(header.isSameItem(TransactionListItem.Header(id = 2, title = "May")))
        assertTrue(header.isContentSame(TransactionListItem.Header(id = 1, title = "May")))
        assertFalse(header.isContentSame(TransactionListItem.Header(id = 1, title = "June")))
        // An Empty row built with defaults carries no group.
        assertNull(TransactionListItem.Empty().group)
    }
}
