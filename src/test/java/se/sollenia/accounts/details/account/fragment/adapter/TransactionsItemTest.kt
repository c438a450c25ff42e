/*
 * Pins how transaction rows in the fragment adapter diff. Rows match by id alone, across kinds. A
 * Transaction row's content ignores its included flag and the first TinkCategory field, but not
 * the category code. Other rows compare all their fields.
 */
package se.sollenia.accounts.details.account.fragment.adapter

import java.math.BigDecimal
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import se.sollenia.accounts.details.account.adapter.bindings.TransactionsLoadingState
import se.sollenia.lib.domain.model.accounts.AccountTransaction
import se.sollenia.lib.domain.model.tink.TinkCategory

class TransactionsItemTest {

    private val booked = AccountTransaction.Booked(
        AccountTransaction.Id("t1"), BigDecimal("-120.50"), null, null, "2026-12-01", null,
        BigDecimal("900"), AccountTransaction.Booked.Type("CARD", "Card purchase"),
        null, null, null, "Grocery", null,
    )

    /**
     * Every row gets id 7 and the same booked transaction; only the flag and the category vary.
     */
    private fun row(included: Boolean, category: TinkCategory?) =
        TransactionsItem.Transaction(id = 7, transaction = booked, tinkCategory = category, isIncluded = included)

    @Test
    fun rowsAreTheSameItemByIdAlone() {
        val header = TransactionsItem.TransactionHeader(id = 7, title = "December")
        // A header and a Transaction row that share id 7 are the same item, so the kind of row
        // plays no part.
        assertTrue(header.isSameItem(row(true, null)))
        assertFalse(header.isSameItem(TransactionsItem.TransactionHeader(id = 8, title = "December")))
    }

    @Test
    fun transactionContentIgnoresTheIncludedFlagButNotTheCategoryCode() {
        val groceries = TinkCategory("1", "expenses:food.groceries")
        assertTrue(row(true, groceries).isContentSame(row(false, TinkCategory("2", "expenses:food.groceries"))))
        assertTrue(row(true, null).isContentSame(row(true, null)))
        assertFalse(row(true, groceries).isContentSame(row(true, TinkCategory("1", "income:salary"))))
        // A category against no category is a content change.
        assertFalse(row(true, groceries).isContentSame(row(true, null)))
    }

    @Test
    fun otherRowsCompareAllTheirFields() {
        val loading = TransactionsItem.TransactionsLoadMore(id = 1, state = TransactionsLoadingState.LOADING)
        // copy() with no changes keeps every field equal, hence the content is the same.
        assertTrue(loading.isContentSame(loading.copy()))
        assertFalse(loading.isContentSame(loading.copy(state = TransactionsLoadingState.ALL_LOADED)))
    }
}
