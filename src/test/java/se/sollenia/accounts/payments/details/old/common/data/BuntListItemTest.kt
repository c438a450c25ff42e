/*
 * Checks how BuntListItem rows compare: isSameItem decides whether two rows are the same row, and
 * isContentSame decides whether that row's shown content changed.
 */
package se.sollenia.accounts.payments.details.old.common.data

import java.math.BigDecimal
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** How the bunt list tells its rows apart when it updates. */
class BuntListItemTest {

    private fun item(payload: Any, amount: String) = BuntListItem.Item(
        BuntListItem.DataType.Task, payload, "Rent", null, null, BigDecimal(amount), "SEK", "SEK", null, true,
    )

    @Test
    fun aTaskRowStaysTheSameRowWhileItsPayloadDoes() {
        // A bare Any has identity equality, so only this exact instance counts as the same
        // payload.
        val task = Any()
        assertTrue(item(task, "10").isSameItem(item(task, "20")))
        // The payload is the same but the amounts are 10 and 20, so it is the same row with
        // changed content.
        assertFalse(item(task, "10").isContentSame(item(task, "20")))
        assertFalse(item(task, "10").isSameItem(item(Any(), "10")))

        val header = BuntListItem.Header(BuntListItem.DataType.Task, "Tasks", BigDecimal.TEN, "SEK", listOf(task))
        assertTrue(header.isSameItem(header.copy()))
        // The sum takes part in header identity, so changing it from TEN to ONE makes a different
        // item.
        assertFalse(header.isSameItem(header.copy(sum = BigDecimal.ONE)))
    }
}
