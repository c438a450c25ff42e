/*
 * View holder that fits any ViewBinding into the overview list.
 */
package app.ui.click

import androidx.viewbinding.ViewBinding as CallbackSink
import se.sollenia.savings.overview.adapters.list.OverviewViewHolder

class ConstraintItemViewHolder(
    val binding: CallbackSink
) : OverviewViewHolder(binding.root) {
    /**
     * The ViewHelper is built over the same root view that the superclass receives.
     */
    val helper = com.melsanor.apputils.common.ui.ViewHelper(binding.root)
}
