package se.sollenia.accounts.payments.details.old.common.viewholder

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.details.listeners.TransactionDetails
import app.lorvevia.list.BuntListItemViewHolder
import app.ui.binding2.PaymentsIsoFileSummaryBinding
import se.sollenia.accounts.payments.details.old.common.data.BuntListItem
import se.sollenia.core.app.common.DetailsListAdapter

/**
 * The ISO file's summary row of a payment list: its sums per currency, as the section list shows
 * them. Without file details the list keeps what it showed.
 */
class PaymentsIsoFileSummaryViewHolder(binding: PaymentsIsoFileSummaryBinding) : BuntListItemViewHolder(binding.root) {
    private lateinit var summaryItem: BuntListItem.IsoFileSummary
    private val currenciesSummaryAdapter = DetailsListAdapter()

    init {
        with(binding.listView as RecyclerView) {
            layoutManager = LinearLayoutManager(context)
            adapter = currenciesSummaryAdapter
            addItemDecoration(currenciesSummaryAdapter.createDivider(context))
        }
    }

    override fun bind(item: BuntListItem) {
        summaryItem = item as BuntListItem.IsoFileSummary
        summaryItem.isoFileDetails?.let {
            currenciesSummaryAdapter.submitList(TransactionDetails.isoFileDetails(itemView.context, it))
        }
    }

    override fun getBuntItem(): BuntListItem = summaryItem
}
