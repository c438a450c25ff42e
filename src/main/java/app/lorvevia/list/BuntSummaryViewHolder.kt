/*
 * Binds a bunt summary row. The item's type picks a count formatter, which supplies both the
 * summary text and its text appearance. The select-all button's visibility and label follow the
 * item's flags. The bound item is kept for getBuntItem.
 */
package app.lorvevia.list

import android.view.View
import app.ui.binding.PaymentsSummaryHeaderBinding
import se.sollenia.accounts.payments.details.old.common.data.BuntListItem
import se.sollenia.ungdom.R
import androidx.core.widget.TextViewCompat

class BuntSummaryViewHolder(val binding: PaymentsSummaryHeaderBinding) : BuntListItemViewHolder(binding.root) {

    lateinit var summaryItem: BuntListItem.Summary
    /**
     * bind must run before getBuntItem, which otherwise throws because summaryItem is lateinit.
     */
    override fun bind(item: BuntListItem) {
        summaryItem = (item as BuntListItem.Summary).apply {
            // This when has no else, so a new Type value must get a formatter before it
            // compiles.
            val formatter = when (type) {
                BuntListItem.Summary.Type.Send -> SignHeader.INSTANCE
                BuntListItem.Summary.Type.Attest -> AttestHeader.INSTANCE
                BuntListItem.Summary.Type.WaitingForAttest -> AwaitingAttestHeader.INSTANCE
                BuntListItem.Summary.Type.Add -> AddFilesHeader.INSTANCE
            }
            binding.summaryLabel.text = formatter.formatSummary(itemView.context, taskCount, fileCount)
            TextViewCompat.setTextAppearance(binding.summaryLabel, formatter.labelStyleRes)
            // The button shows only when showSelectAll is set, and its label reads unselect-all
            // when everything is already selected.
            binding.summaryButton.visibility = if (showSelectAll) View.VISIBLE else View.GONE
            binding.summaryButton.text = itemView.context.getString(if (isAllSelected) R.string.bunt_unselect_all else R.string.bunt_select_all)
        }
    }

    override fun getBuntItem(): BuntListItem = summaryItem
}
