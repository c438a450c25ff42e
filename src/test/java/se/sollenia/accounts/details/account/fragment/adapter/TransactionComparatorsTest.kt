/*
 * Sorts booked and reserved transactions with their comparators and checks that both put the
 * latest date first.
 */
package se.sollenia.accounts.details.account.fragment.adapter

import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Test
import se.sollenia.lib.domain.model.accounts.AccountTransaction

class TransactionComparatorsTest {
    /**
     * Builds a booked transaction in which only the id and the date vary; the id is also reused in
     * a later text field.
     */
    private fun booked(id: String, date: String) = AccountTransaction.Booked(
        AccountTransaction.Id(id), BigDecimal.TEN, null, null, date, null, BigDecimal.ZERO,
        AccountTransaction.Booked.Type("K", "Card"), null, null, null, id, null,
    )

    private fun reserved(id: String, date: String) =
        AccountTransaction.Reserved(AccountTransaction.Id(id), BigDecimal.ONE, "SEK", date, null, null)

    @Test
    fun bookedAndReservedTransactionsAreListedNewestFirst() {
        val booked = listOf(booked("a", "2024-01-31"), booked("b", "2024-03-01"), booked("c", "2023-12-24"))
        // The dates span a year change, so 2023-12-24 must sort after both 2024 dates.
        assertEquals(listOf("b", "a", "c"), booked.sortedWith(BookedTransactionComparator<Any>()).map { it.id.id })

        val reserved = listOf(reserved("a", "2024-05-02"), reserved("b", "2024-05-10"))
        assertEquals(listOf("b", "a"), reserved.sortedWith(ReservedTransactionComparator<Any>()).map { it.id!!.id })
    }
}
