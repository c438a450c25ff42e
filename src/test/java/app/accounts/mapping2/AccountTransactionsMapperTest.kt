/*
 * Checks the mapping of a network transactions page to the domain page. Booked entries come before
 * reserved ones, amounts become BigDecimal and the exchange pair is split. Pagination gives the
 * next token and whether more pages follow.
 */
package app.accounts.mapping2

import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import se.sollenia.lib.domain.model.accounts.AccountTransaction
import se.sollenia.network.api.accounts.model.NetworkAccountTransactions

class AccountTransactionsMapperTest {

    private val booked = NetworkAccountTransactions.Booked(
        transactionId = "t1", bookingDate = "2026-12-01", valueDate = null, amount = "-120.50", balance = "880.00",
        referenceNumber = null, department = null, type = NetworkAccountTransactions.Type("CARD", "Kortköp"),
        exchangeInformation = NetworkAccountTransactions.ExchangeInformation("SEK/EUR", "11.2"), links = null,
        customClientData = null, label = "ICA", enrichments = null, cardInformation = null,
    )
    private val reserved = NetworkAccountTransactions.Reserved("-40", "SEK", "2026-12-02", null, null)

    @Test
    fun aPageHoldsTheBookedThenTheReservedTransactionsAndTellsWhetherMoreFollow() {
        val page = NetworkAccountTransactions(listOf(booked), listOf(reserved),
            NetworkAccountTransactions.PaginationInformation("key-2", false)).toDomain()
        assertEquals(2, page.size)
        val first = page.transactions[0] as AccountTransaction.Booked
        // BigDecimal equality compares scale too, so the amount must keep both decimals of
        // "-120.50".
        assertEquals(BigDecimal("-120.50"), first.amount)
        assertTrue(page.transactions[1] is AccountTransaction.Reserved)
        assertEquals("key-2", page.nextPageToken)
        // A second pagination value of false yields hasMore true. On the last page below, true
        // yields false, and null lists give an empty page.
        assertTrue(page.hasMore)

        val last = NetworkAccountTransactions(null, null, NetworkAccountTransactions.PaginationInformation(null, true)).toDomain()
        assertEquals(0, last.size)
        assertFalse(last.hasMore)
    }

    @Test
    fun withoutPaginationThereIsNoTokenAndTheExchangeCodesAreSplit() {
        val page = NetworkAccountTransactions(listOf(booked), null, null).toDomain()
        assertNull(page.nextPageToken)
        // "SEK/EUR" splits at the slash into a from currency and a to currency.
        val exchange = (page.transactions.single() as AccountTransaction.Booked).exchangeInformation!!
        assertEquals("SEK", exchange.fromCurrency)
        assertEquals("EUR", exchange.toCurrency)
    }
}
