package adapter.holder

import app.ui.binding.ListItemBinding
import expenses.list.ExpensesAdapter

/**
 * Wraps a ListItemBinding; its root view is the item view.
 */
internal class ConstraintCardHolder(val binding: ListItemBinding): ExpensesAdapter.ItemViewHolder(binding.root) {
    companion object {
        const val viewType = 0
    }
}
