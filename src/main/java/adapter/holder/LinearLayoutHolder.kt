package adapter.holder

import expenses.list.ExpensesHeaderBinding
import expenses.list.ExpensesAdapter

/**
 * Keeps the ExpensesHeaderBinding so its views stay reachable after creation.
 */
internal class LinearLayoutHolder(val binding: ExpensesHeaderBinding): ExpensesAdapter.ItemViewHolder(binding.root)
