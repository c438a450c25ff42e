/*
 * Renders one group's key-value lines with a single view type. Each bind fills the key and value
 * TextViews, passes the row's section position to bindSectionPosition, and sets the bottom padding
 * from the item's hasSpaceBelow flag.
 */
package se.sollenia.accounts.details.account.fragment.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import se.sollenia.common.ui.extensions.SectionPosition
import se.sollenia.common.ui.extensions.bindSectionPosition
import views.inflate
import se.sollenia.common.ui.extensions.sectionPosition
import se.sollenia.ungdom.R

class DetailsKeyValueAdapter : ListAdapter<P27DetailsListItem, AccountTransactionViewHolder>(P27DetailsListItem.DIFF_CALLBACK) {

    override fun getItemViewType(position: Int): Int = 0

    override fun onBindViewHolder(holder: AccountTransactionViewHolder, position: Int) {
        val item = getItem(position)
        // The section position comes from the row's index together with this adapter, so it is
        // derived from where the row sits in this group's list.
        val itemSectionPosition: SectionPosition = sectionPosition(position, this)
        holder.bindSectionPosition(itemSectionPosition, holder.itemViewHelper)
        val itemView = holder.itemView
        itemView.findViewById<TextView>(R.id.key).text = item.key
        itemView.findViewById<TextView>(R.id.value).text = item.value
        // Top padding is cleared in both branches; only the bottom differs. Without space below it
        // becomes 0, and otherwise the view keeps whatever bottom padding it has at that moment.
        if (!item.hasSpaceBelow) {
            itemView.setPadding(itemView.paddingLeft, 0, itemView.paddingRight, 0)
        } else {
            itemView.setPadding(itemView.paddingLeft, 0, itemView.paddingRight, itemView.paddingBottom)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountTransactionViewHolder {
        return AccountTransactionViewHolder(parent.inflate(R.layout.list_item_details_key_value))
    }
}
