/*
 * Shows the list of tasks to sign inside one row of the payments root. The inner adapter is made
 * once with the listener and attached when the holder is built. Each bind hands the new list to
 * that same adapter.
 */
package viewholders

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding4.AccountsSectionBinding
import einvoice.list.EInvoiceListAdapter
import se.sollenia.accounts.payments.util.SpacingItemDecoration
import se.sollenia.ungdom.R

/** The payments root's section of tasks to sign: the bunt's rows in a card, reporting to [listener]. */
internal class TasksViewHolder(
    binding: AccountsSectionBinding,
    listener: EInvoiceListAdapter.Listener,
) : RecyclerView.ViewHolder(binding.root) {

    private val adapter = EInvoiceListAdapter(listener)

    init {
        binding.recyclerView.apply {
            // The qualified this names the holder's field, not the RecyclerView's adapter
            // property.
            adapter = this@TasksViewHolder.adapter
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(SpacingItemDecoration(context, resources.getDimensionPixelSize(R.dimen.margin)))
        }
    }

    fun bind(items: List<EInvoiceListAdapter.ListItem>) {
        adapter.submitList(items)
    }
}
