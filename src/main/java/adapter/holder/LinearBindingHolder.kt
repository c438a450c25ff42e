/*
 * Adapter view holder that keeps a PaymentsSummaryHeaderBinding and shows its root view.
 */
package adapter.holder

import app.ui.binding.PaymentsSummaryHeaderBinding
import expenses.list.ExpensesAdapter

internal class LinearBindingHolder(val binding: PaymentsSummaryHeaderBinding): ExpensesAdapter.ItemViewHolder(binding.root)
