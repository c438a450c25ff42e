/*
 * Shows primary actions as a horizontal strip: one PrimaryActionsAdapter built from the details
 * callbacks is attached to the binding's nested list when the holder is created.
 */
package app.viewholder

import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding2.PrimaryActionsBinding
import se.sollenia.accounts.details.creditcard.details.adapter.CreditCardDetailsAdapter
import se.sollenia.accounts.details.creditcard.details.adapter.CreditCardDetailsAdapter.Callbacks
import se.sollenia.common.ui.adapters.PrimaryActionsAdapter
import se.sollenia.ungdom.R

class PrimaryActionsViewHolder(binding: PrimaryActionsBinding, listener: Callbacks)
    : CreditCardDetailsAdapter.BaseViewHolder(binding.root) {

    val adapter = PrimaryActionsAdapter(listener)

    init {
        val recyclerView = binding.recyclerView
        recyclerView.adapter = adapter
        // Horizontal and not reversed, so actions follow adapter order in the layout direction.
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
        // Gaps use the medium_margin dimension, converted to pixels.
        val spacingDecoration = PrimaryActionsAdapter.SpacingDecoration(recyclerView.resources.getDimensionPixelSize(R.dimen.medium_margin))
        recyclerView.addItemDecoration(spacingDecoration)
    }

}
