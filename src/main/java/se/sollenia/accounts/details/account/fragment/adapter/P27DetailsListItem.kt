/*
 * Holds one key-value line of a details group as Spannable text, together with the flag that the
 * key-value adapter turns into bottom padding; DIFF_CALLBACK drives that adapter's diffing.
 */
package se.sollenia.accounts.details.account.fragment.adapter

import android.text.Spannable
import androidx.recyclerview.widget.DiffUtil

data class P27DetailsListItem(
    val key: Spannable,
    val value: Spannable,
    val hasSpaceBelow: Boolean
) {
    companion object {
        val DIFF_CALLBACK: DiffUtil.ItemCallback<P27DetailsListItem> = object : DiffUtil.ItemCallback<P27DetailsListItem>() {
            override fun areContentsTheSame(oldItem: P27DetailsListItem, newItem: P27DetailsListItem): Boolean {


                // The key, the value (text and spans) and the spacing flag all count.
                return oldItem == newItem
            }

            // Because every pair is reported as the same item, DiffUtil never tells rows apart by
            // identity; only areContentsTheSame separates a changed row from an unchanged one.
            override fun areItemsTheSame(oldItem: P27DetailsListItem, newItem: P27DetailsListItem): Boolean {
                return true
            }
        }
    }
}
