/*
 * Binds the transactions footer row and routes a tap on its title to the listener's handler for
 * all confirmed transactions.
 */
package se.sollenia.accounts.details.account.adapter.cardpartadapters

import android.view.LayoutInflater
import android.view.ViewGroup
import delegates.ItemDelegate
import app.ui.binding4.TransactionsFooterBinding
import se.sollenia.accounts.details.account.adapter.AccountDetailsAdapter.Item.Transactions

class ListenerCardPartAdapter(val listener: TransactionsFooterListener) : ItemDelegate<TransactionsFooterBinding, Transactions.Footer>() {

    override fun itemClass() = Transactions.Footer::class.java
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup) = TransactionsFooterBinding.inflate(inflater, parent)

    override fun bind(binding: TransactionsFooterBinding, item: Transactions.Footer) {
        // Set on every bind, this replaces the click listener of a recycled view; the item's
        // fields are never read.
        binding.footerTitle.setOnClickListener {
            listener.onAllConfirmedTransactionsClicked()
        }
    }
}
