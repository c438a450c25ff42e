/*
 * View holder for one overview card row, keeping its payment form binding and adapter listener
 * together.
 */
package app.ui.click

import androidx.cardview.widget.CardView
import bindings.PaymentFormModel
import se.sollenia.savings.overview.adapters.OverviewAdapter

/**
 * The cast throws ClassCastException unless cardRoot is a CardView.
 */
class CardItemViewHolder(
    val binding: PaymentFormModel,
    val listener: OverviewAdapter.OverviewAdapterListener
) : OverviewAdapter.BaseViewHolder(binding.cardRoot as CardView)
