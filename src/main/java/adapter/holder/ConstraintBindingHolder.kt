package adapter.holder

import app.ui.binding4.AccountBinding
import expenses.list.ExpensesAdapter

/**
 * Wraps an AccountBinding; its root view is the item view.
 */
internal class ConstraintBindingHolder(val binding: AccountBinding): ExpensesAdapter.ItemViewHolder(binding.root) {

    companion object {
        /**
         * Same value as ConstraintCardHolder and ConstraintItemHolder declare.
         */
        const val viewType = 0
    }
}
