/*
 * Binds a label bunt row by showing its label string in the title view, and keeps the item so
 * getBuntItem can return it.
 */
package app.lorvevia.list

import app.ui.binding2.IskTaxWarningBinding
import se.sollenia.accounts.payments.details.old.common.data.BuntListItem

class BuntLabelViewHolder(val binding: IskTaxWarningBinding) : BuntListItemViewHolder(binding.root) {
    lateinit var item: BuntListItem.Label
    override fun bind(item: BuntListItem) {
        this.item = item as BuntListItem.Label
        binding.titleView.text = itemView.context.getString(item.labelRes)
    }

    override fun getBuntItem(): BuntListItem = item
}
