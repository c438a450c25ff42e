/*
 * Shows a nested horizontal list inside one row of the payments root. The holder builds its own
 * adapter once and attaches it to the inner RecyclerView when constructed. Each bind only swaps
 * the submitted list, so the adapter and its click listener stay the same across rebinds.
 */
package viewholders

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding2.PrimaryActionsBinding
import se.sollenia.accounts.payments.paymentsroot.adapter.PaymentsPrimaryActionsAdapter
import se.sollenia.accounts.payments.paymentsroot.adapter.PaymentsRootAdapter
import se.sollenia.ungdom.R

/** The payments root's primary actions: a sideways row of action buttons whose clicks go to [listener]. */
internal class PrimaryActionsViewHolder(
    binding: PrimaryActionsBinding,
    listener: PaymentsPrimaryActionsAdapter.OnActionClickListener,
) : RecyclerView.ViewHolder(binding.root) {

    private val adapter = PaymentsPrimaryActionsAdapter(listener)

    init {
        binding.recyclerView.apply {
            // The qualified this picks the holder's field; a bare adapter here would read the
            // RecyclerView's own adapter property.
            adapter = this@PrimaryActionsViewHolder.adapter
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // Gaps between the buttons come from the medium_margin dimension, turned into whole
            // pixels.
            addItemDecoration(PaymentsPrimaryActionsAdapter.SpacingItemDecoration(resources.getDimensionPixelSize(R.dimen.medium_margin)))
        }
    }

    fun bind(item: PaymentsRootAdapter.PaymentsItem.PrimaryActions) {
        adapter.submitList(item.primaryActions)
    }
}
