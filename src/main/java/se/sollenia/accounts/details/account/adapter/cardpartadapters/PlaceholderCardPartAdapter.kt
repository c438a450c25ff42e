/*
 * Shows a fixed placeholder layout for the empty-transactions row, inflated from its binding with
 * no data bound to it.
 */
package se.sollenia.accounts.details.account.adapter.cardpartadapters

import android.view.LayoutInflater
import android.view.ViewGroup
import delegates.ItemDelegate
import app.ui.binding4.EmptyTransactionsBinding
import se.sollenia.accounts.details.account.adapter.AccountDetailsAdapter.Item.Transactions

class PlaceholderCardPartAdapter : ItemDelegate<EmptyTransactionsBinding, Transactions.Empty>() {
    /**
     * The class token of the Transactions.Empty row this delegate draws.
     */
    override fun itemClass() = Transactions.Empty::class.java
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup) = EmptyTransactionsBinding.inflate(inflater, parent)

    // The placeholder layout is static, there is nothing to bind.
    override fun bind(binding: EmptyTransactionsBinding, item: Transactions.Empty) {}
}
