/*
 * View holder that keeps a savings account item binding and its overview item listener for one
 * list row.
 */
package app.ui.click

import se.sollenia.savings.overview.adapters.list.OverviewItemListener
import se.sollenia.savings.overview.adapters.list.OverviewViewHolder
import ui.SavingsAccountItemBinding

class UiItemViewHolder(
    val binding: SavingsAccountItemBinding,
    val listener: OverviewItemListener
) : OverviewViewHolder(binding.rootView) {
    /**
     * The ViewHelper wraps rootView, the same view that the superclass holds.
     */
    val helper = com.melsanor.apputils.common.ui.ViewHelper(binding.rootView)
}
