/*
 * View holder for the tax warning row in the overview list.
 */
package app.ui.click

import app.ui.binding2.IskTaxWarningBinding
import se.sollenia.savings.overview.adapters.list.OverviewViewHolder

class LinearItemViewHolder(
    val binding: IskTaxWarningBinding
) : OverviewViewHolder(binding.root) {
    /**
     * The ViewHelper wraps the same root view that the superclass receives.
     */
    val helper = com.melsanor.apputils.common.ui.ViewHelper(binding.root)
}
