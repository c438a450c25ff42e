/*
 * View holder that gives an overview row its payment form binding and an item listener for that
 * row.
 */
package app.ui.click

import bindings.PaymentFormModel
import se.sollenia.savings.overview.adapters.list.OverviewItemListener
import se.sollenia.savings.overview.adapters.list.OverviewViewHolder

class SecondaryItemViewHolder(
    val binding: PaymentFormModel,
    val listener: OverviewItemListener
) : OverviewViewHolder(binding.constraintRoot) {
    /**
     * The ViewHelper wraps constraintRoot, the view that is also handed to the superclass.
     */
    val helper = com.melsanor.apputils.common.ui.ViewHelper(binding.constraintRoot)
}
