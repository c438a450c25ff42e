package adapter.holder

import expenses.list.ExpenseTransactionBinding
import expenses.list.ExpensesAdapter

/**
 * Wraps an ExpenseTransactionBinding; its root view is the item view.
 */
internal class ConstraintCardHolder(val binding: ExpenseTransactionBinding): ExpensesAdapter.ItemViewHolder(binding.root) {
    companion object {
        const val viewType = 0
    }
}
