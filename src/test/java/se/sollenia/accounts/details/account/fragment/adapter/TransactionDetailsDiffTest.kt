/*
 * Checks the diff callbacks of transaction detail rows, groups and sections under Robolectric,
 * which supplies SpannableString. Rows compare both key and value. Groups compare by the key of
 * their row, as the single-row groups below show. Sections compare only their header.
 */
package se.sollenia.accounts.details.account.fragment.adapter

import android.text.SpannableString
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TransactionDetailsDiffTest {
    /**
     * The third argument is false in every row, so only the key and the value vary.
     */
    private fun row(key: String, value: String) =
        P27DetailsListItem(SpannableString(key), SpannableString(value), false)

    @Test
    fun rowsCompareByKeyAndValueAndGroupsByTheirFirstKey() {
        val rows = P27DetailsListItem.DIFF_CALLBACK
        assertFalse(rows.areContentsTheSame(row("Date", "1 May"), row("Other", "1 May")))
        assertFalse(rows.areContentsTheSame(row("Date", "1 May"), row("Date", "2 May")))

        val groups = P27TransactionDetailsGroup.DIFF_CALLBACK
        val group = P27TransactionDetailsGroup(listOf(row("Date", "1 May")))
        // For a group, the same key with another value counts as unchanged content.
        assertTrue(groups.areContentsTheSame(group, P27TransactionDetailsGroup(listOf(row("Date", "2 May")))))
        assertFalse(groups.areContentsTheSame(group, P27TransactionDetailsGroup(listOf(row("Type", "1 May")))))
    }

    @Test
    fun sectionsCompareByHeaderOnly() {
        val sections = P27TransactionDetailsSection.DIFF_CALLBACK
        val groups = listOf(P27TransactionDetailsGroup(listOf(row("Date", "1 May"))))
        // A null header matches a null header even when one section has groups and the other has
        // none.
        assertTrue(sections.areContentsTheSame(P27TransactionDetailsSection(null, groups), P27TransactionDetailsSection(null, emptyList())))
        assertFalse(sections.areContentsTheSame(P27TransactionDetailsSection("A", groups), P27TransactionDetailsSection("B", groups)))
    }
}
