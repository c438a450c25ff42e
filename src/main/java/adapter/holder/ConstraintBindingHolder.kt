package adapter.holder

import expenses.list.ExpenseCategoryBinding
import expenses.list.ExpensesAdapter

/**
 * Wraps an ExpenseCategoryBinding; its root view is the item view.
 */
internal class ConstraintBindingHolder(val binding: ExpenseCategoryBinding): ExpensesAdapter.ItemViewHolder(binding.root) {

    companion object {
        /**
         * Same value as ConstraintCardHolder and ConstraintItemHolder declare.
         */
        const val viewType = 0
    }
}
