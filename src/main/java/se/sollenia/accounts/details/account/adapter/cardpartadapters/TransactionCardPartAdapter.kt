/*
 * Binds one transaction row in the account details card. TransactionViewBinder fills the row from
 * the item's transaction and type and from the account given at construction. This delegate then
 * applies the item's divider, highlight and category-icon settings. Clicks on the row and on its
 * category both go to the listener's onItemClick.
 */
package se.sollenia.accounts.details.account.adapter.cardpartadapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding4.TransactionRowBinding
import delegates.ItemDelegate
import app.ui.click3.DiffItem
import se.sollenia.accounts.details.account.adapter.AccountDetailsAdapter
import se.sollenia.common.ui.extensions.hide
import se.sollenia.model.mas.adapter.account.SebAccount
import ui.transactions.TransactionViewBinder
import androidx.viewbinding.ViewBinding

class TransactionCardPartAdapter(
    private val account: SebAccount,
    private val listener: TransactionCardAdapter,
    private val compact: Boolean,
) : ItemDelegate<ViewBinding, DiffItem<*>>() {

    override fun hasDivider(): Boolean = true

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        return TransactionRowBinding.inflate(inflater, parent)
    }

    override fun bind(holder: ViewBinding, item: DiffItem<*>) {
        val binding = holder as TransactionRowBinding
        val transactionItem = item as AccountDetailsAdapter.Item.Card.Transaction
        // Row clicks pass binding.root as the view, while category clicks pass the view the binder
        // hands back. The compact flag given at construction decides whether the category is
        // shown.
        TransactionViewBinder.bindTransaction(
            binding = binding,
            transaction = transactionItem.transaction,
            type = transactionItem.transactionType,
            account = account,
            onClick = { transaction -> listener.onItemClick(transaction, binding.root) },
            onCategoryClick = { transaction, view -> listener.onItemClick(transaction, view) },
            showCategory = compact,
        )

        // Visibility is set in both branches because rows are reused: an item with showDivider
        // false hides a divider that an earlier item made visible.
        binding.divider.visibility =
            if (transactionItem.showDivider) View.VISIBLE else View.GONE
        // Only highlighted items call attachTo, and they pass the row's root view.
        if (transactionItem.highlighted) listener.attachTo(binding.root)
        // This runs after bindTransaction, so when a transaction has no category the icon is
        // hidden whatever the binder set.
        if (transactionItem.transaction.category == null) {
            binding.categoryIcon.hide()
        }
    }

    override fun itemClass(): Class<out DiffItem<*>> {
        return AccountDetailsAdapter.Item.Card.Transaction::class.java
    }
}
