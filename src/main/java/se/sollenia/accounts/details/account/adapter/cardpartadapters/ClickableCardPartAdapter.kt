/*
 * Binds the transactions search header row in the account details list: it inflates the header
 * layout and sends a tap anywhere on the row to the TransactionCardAdapter listener as a search
 * click.
 */
package se.sollenia.accounts.details.account.adapter.cardpartadapters

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding4.TransactionsSearchHeaderBinding
import delegates.ItemDelegate
import app.ui.click3.DiffItem
import se.sollenia.accounts.details.account.adapter.AccountDetailsAdapter
import androidx.viewbinding.ViewBinding

class ClickableCardPartAdapter(private val listener: TransactionCardAdapter) : ItemDelegate<ViewBinding, DiffItem<*>>() {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        return TransactionsSearchHeaderBinding.inflate(inflater, parent)
    }

    override fun bind(holder: ViewBinding, item: DiffItem<*>) {
        // Both casts throw ClassCastException for any other binding or item type, so createBinding
        // and itemClass must stay in step with them.
        val binding = holder as TransactionsSearchHeaderBinding
        val header = item as AccountDetailsAdapter.Item.Card.SearchHeader
        binding.root.setOnClickListener {
            listener.onTransactionSearchClick()
        }
    }

    override fun itemClass(): Class<out DiffItem<*>> {
        return AccountDetailsAdapter.Item.Card.SearchHeader::class.java
    }
}
