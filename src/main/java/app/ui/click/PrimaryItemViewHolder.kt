/*
 * View holder for one overview row, pairing a payment form binding with the listener that handles
 * the row's item events.
 */
package app.ui.click

import bindings.PaymentFormModel
import se.sollenia.savings.overview.adapters.list.OverviewItemListener
import se.sollenia.savings.overview.adapters.list.OverviewViewHolder

class PrimaryItemViewHolder(
    val binding: PaymentFormModel,
    val listener: OverviewItemListener
) : OverviewViewHolder(binding.constraintRoot) {
    /**
     * The ViewHelper and the superclass share constraintRoot as the row's view.
     */
    val helper = com.melsanor.apputils.common.ui.ViewHelper(binding.constraintRoot)
}
