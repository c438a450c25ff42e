/*
 * Checks two behaviours of CreditCardTransactionsItem rows. One is how CardPartAdapter's
 * startsCard and endsCard place card boundaries over a mixed list of rows. The other is how a
 * SectionHeader answers isSameItem and isContentSame. Both tests work on plain item values.
 */
package se.sollenia.accounts.details.creditcard.common

import delegates.CardPartAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.math.BigDecimal

class CreditCardTransactionsItemTest {

    /** The card's rows group by their Group: matching transactions, the transactions, the empty state; owners stand alone. */
    @Test
    fun rowsShareACardByGroup() {
        val items = listOf(
            CreditCardTransactionsItem.MatchingTransactionsItem("Matches", "3 transactions", "120 kr"),
            CreditCardTransactionsItem.HeaderItem(showSearchButton = true),
            CreditCardTransactionsItem.SectionHeader(CreditCardTransactionsItem.SectionHeader.Type.BILLED, BigDecimal.TEN),
            CreditCardTransactionsItem.CardOwnerItem("Anna", "1234", isFirstItem = true),
            CreditCardTransactionsItem.EmptyItem,
        )
        // Traced: the HeaderItem starts a card that the SectionHeader after it ends, so those two
        // share one card. The matching item, the owner and the empty item each start and end a
        // card of their own.
        assertEquals(listOf(true, true, false, true, true), items.indices.map { CardPartAdapter.startsCard(items, it) })
        assertEquals(listOf(true, false, true, true, true), items.indices.map { CardPartAdapter.endsCard(items, it) })
    }

    /** A section header stays the same row when its amount changes, but its content differs. */
    @Test
    fun sectionHeaderIsTheSameItemWithNewContent() {
        val before = CreditCardTransactionsItem.SectionHeader(CreditCardTransactionsItem.SectionHeader.Type.UNBILLED, BigDecimal.ONE)
        val after = before.copy(amount = BigDecimal.TEN)
        val other = CreditCardTransactionsItem.SectionHeader(CreditCardTransactionsItem.SectionHeader.Type.RESERVED, BigDecimal.ONE)

        // Changing only the amount keeps isSameItem true but makes isContentSame false. A header
        // of another type with the same amount is not the same item, so identity here follows the
        // type.
        assertTrue(after.isSameItem(before))
        assertFalse(after.isContentSame(before))
        assertTrue(before.isContentSame(before.copy()))
        assertFalse(other.isSameItem(before))
    }
}
