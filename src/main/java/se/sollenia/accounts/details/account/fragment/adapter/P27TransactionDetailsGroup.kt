/*
 * Holds a list of key-value lines that DetailsGroupAdapter shows as one row, with a DIFF_CALLBACK
 * that judges two groups by their first key alone.
 */
package se.sollenia.accounts.details.account.fragment.adapter

import androidx.recyclerview.widget.DiffUtil

data class P27TransactionDetailsGroup(
    val items: List<P27DetailsListItem>
) {
    companion object {
        val DIFF_CALLBACK: DiffUtil.ItemCallback<P27TransactionDetailsGroup> = object : DiffUtil.ItemCallback<P27TransactionDetailsGroup>() {
            override fun areContentsTheSame(oldItem: P27TransactionDetailsGroup, newItem: P27TransactionDetailsGroup): Boolean {
                // first() throws NoSuchElementException on an empty list, so both groups need at
                // least one item. Values and the items after the first play no part in this
                // comparison.
                return oldItem.items.first().key == newItem.items.first().key
            }

            override fun areItemsTheSame(oldItem: P27TransactionDetailsGroup, newItem: P27TransactionDetailsGroup): Boolean {
                return true
            }
        }
    }
}
