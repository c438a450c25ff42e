package se.sollenia.accounts.payments.paymentsroot.adapter

import account.AccountSortKey
import org.junit.Assert.assertEquals
import org.junit.Test
import java.math.BigDecimal

class AttributeComparatorTest {

    /** Payment groups are ordered by their key (the account number), whatever their sums or rows. */
    @Test
    fun groupsAreOrderedByAccountNumber() {
        val groups = listOf(
            AccountSortKey("5678", BigDecimal.ONE, listOf("a")),
            AccountSortKey("1234", BigDecimal.TEN, listOf("b", "c")),
            AccountSortKey("3456", BigDecimal.ZERO, emptyList<String>()),
        )
        val sorted = groups.sortedWith(AttributeComparator<Any>())
        assertEquals(listOf("1234", "3456", "5678"), sorted.map { it.accountNumber })
    }
}
