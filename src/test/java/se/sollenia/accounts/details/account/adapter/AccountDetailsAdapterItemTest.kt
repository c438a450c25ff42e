/*
 * Checks how account details items diff: an Update row stays the same row when only its loading
 * flag changes, but its content then differs, so the row rebinds in place.
 */
package se.sollenia.accounts.details.account.adapter

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import se.sollenia.accounts.details.account.adapter.AccountDetailsAdapter.Item

class AccountDetailsAdapterItemTest {

    @Test
    fun aRowIsTheSameRowAsAnotherOfItsKindAndChangesWithItsContent() {
        assertTrue(Item.Update("Updated today", true).isSameItem(Item.Update("Updated today", false)))
        assertFalse(Item.Update("Updated today", true).isContentSame(Item.Update("Updated today", false)))
        // Footer and Empty are rows of different kinds, so they are not the same row.
        assertFalse(Item.Transactions.Footer.isSameItem(Item.Transactions.Empty))
        assertFalse(Item.Card.Text("a").isContentSame(Item.Card.Text("b")))
    }
}
