/*
 * Adapter view holder over a CreditCardTransactionsBinding root; the binding itself isn't kept.
 */
package adapter.holder

import app.ui.binding2.CreditCardTransactionsBinding
import expenses.list.ExpensesAdapter

internal class LayoutHolder(binding: CreditCardTransactionsBinding): ExpensesAdapter.ItemViewHolder(binding.root)
