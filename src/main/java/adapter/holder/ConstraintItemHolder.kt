/*
 * Adapter view holder that keeps a QuickTransferAccountBinding, uses its root as the item view,
 * and reports viewType 0.
 */
package adapter.holder

import app.ui.binding4.QuickTransferAccountBinding
import expenses.list.ExpensesAdapter

internal class ConstraintItemHolder(val binding: QuickTransferAccountBinding): ExpensesAdapter.ItemViewHolder(binding.root)  {
    companion object {
        const val viewType = 0
    }
}
