/*
 * Sends a view click to one of five actions chosen by kind, casting the three captured values to
 * the types that action needs. Kinds 0, 1 and 3 forward to a lambda or listener. Kind 2 toggles a
 * row checkbox and updates the fragment's selection set. Any other kind opens a fund sell trade
 * and marks the fragment for refresh.
 */
package transactions.ui

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import app.ui.binding4.TransactionRowBinding
import app.ui.links.LoanDetailsAdapter
import adapter.holder.ConstraintCardHolder
import expenses.list.ExpensesAdapter
import se.sollenia.analytics.trackers.TradingAnalytics
import se.sollenia.core.app.tink.TinkSimilarTransactionsFragment
import se.sollenia.lib.domain.model.accounts.AccountTransaction
import se.sollenia.lib.domain.model.tink.TinkTransaction
import se.sollenia.model.mas2.adapter.savings.Holding
import se.sollenia.savings.details.holding.fund.FundHoldingFragment

// One click listener for several call sites; kind selects the action and the meaning of the captured values.
class DelegatingClickListener(
    @JvmField val _untyped: Any,
    @JvmField val _column1: Any,
    @JvmField val _column2: Any,
    @JvmField val kind: Int,
): View.OnClickListener {
    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View) {
        // The casts only hold if the constructor arguments match the order this kind expects; a
        // mismatch throws ClassCastException on click, not at construction.
        when (kind) {
            0 -> (_untyped as (AccountTransaction, View) -> Unit)(_column1 as AccountTransaction, ((_column2 as TransactionRowBinding).categoryIcon as View))
            1 -> (_untyped as ExpensesAdapter.Listener).onTransactionIconClick(_column1 as TinkTransaction, ((_column2 as ConstraintCardHolder).binding.icon as ImageView))
            2 -> {
                val target = _untyped as TinkSimilarTransactionsFragment.TransactionViewHolder
                val host = _column1 as TinkSimilarTransactionsFragment
                // The box is flipped first, so isSelected below reads the new state.
                target.binding.checkBox.let { c -> c.isChecked = !c.isChecked }
                val item = (_column2 as TinkTransaction)
                val book = host.adapter.getItem(target.adapterPosition) as TinkTransaction
                val isSelected = target.binding.checkBox.isChecked
                if (isSelected) {
                    host.selectedTransactions.add(item)
                } else {
                    // Removes the item the adapter holds at this row's current position, not the
                    // captured one that add uses.
                    host.selectedTransactions.remove(book)
                }
                host.updateDescription()
            }
            3 -> (_untyped as LoanDetailsAdapter.Listener).onPayClicked(_column1 as String, _column2 as String)
            else -> {
                val host = _untyped as FundHoldingFragment
                // The !! throws if the holding has no instrument id, before any trade is opened.
                val instrumentId = (_column2 as Holding).instrumentId!!
                host.presenter.openTrade(host.requireActivity(), _column1 as String, instrumentId, TradingAnalytics.TradingAction.SELL, TradingAnalytics.Type.FUND)
                // Set only after openTrade returns without throwing.
                host.pendingRefresh = true
                }
        }
    }
}
