package adapter.holder

import app.ui.binding2.CardInfoItemBinding
import expenses.list.ExpensesAdapter

/**
 * Keeps the CardInfoItemBinding so its views stay reachable after creation.
 */
internal class LinearLayoutHolder(val binding: CardInfoItemBinding): ExpensesAdapter.ItemViewHolder(binding.root)
