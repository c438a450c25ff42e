/*
 * View holder for an overview row, pairing a savings account item binding with the listener for
 * that row.
 */
package app.ui.click

import se.sollenia.savings.overview.adapters.list.OverviewItemListener
import se.sollenia.savings.overview.adapters.list.OverviewViewHolder
import ui.SavingsAccountItemBinding

class TertiaryItemViewHolder(
    val binding: SavingsAccountItemBinding,
    val listener: OverviewItemListener
) : OverviewViewHolder(binding.rootView) {
    /**
     * The ViewHelper is built over rootView, which the superclass also receives.
     */
    val helper = com.melsanor.apputils.common.ui.ViewHelper(binding.rootView)
}
