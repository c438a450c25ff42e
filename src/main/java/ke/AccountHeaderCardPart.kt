/*
 * Binds the accounts header card. bind() shows the total only when the item carries one. It turns
 * the aggregator state into at most one status text, and the resource id of that text also decides
 * what a tap on the status does.
 */
package ke

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.util.Formats
import delegates.ItemDelegate
import items.AccountsHeaderItem
import se.sollenia.accounts.overview.adapter.AccountsSummationAdapter
import se.sollenia.accounts.overview.viewholder.items.AccountsSummationViewHolder
import se.sollenia.ungdom.R

/**
 * The header over the accounts: their total (a tap explains the sum) and, while the aggregator is
 * on, a line on the other banks: loading, an error to retry, or an offer to connect one.
 */
class AccountHeaderCardPart(private val listener: AccountsSummationAdapter.OnActionClickListener) :
    ItemDelegate<CardPartHeaderBinding, AccountsHeaderItem>() {

    override fun itemClass() = AccountsHeaderItem::class.java

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup) = CardPartHeaderBinding.inflate(inflater, parent)

    override fun bind(binding: CardPartHeaderBinding, item: AccountsHeaderItem) {
        binding.title.setText(R.string.accounts_title)
        binding.balance.visibility = if (item.total == null) View.GONE else View.VISIBLE
        binding.balance.text = item.total?.let { Formats.getInstance().formatAmount(it) }
        binding.balance.setOnClickListener { listener.onSectionClick(AccountsSummationViewHolder.Type.ABOUT_THIS_SUM) }
        val tink = item.tinkState
        // The order sets priority: loading wins over an error, and an error wins over an empty
        // status. A null state, or a status with connections, hides the line. For example, a state
        // that is loading and also has an error shows the loading text.
        val status = when {
            tink == null -> null
            tink.isLoading -> R.string.accounts_overview_other_banks_loading
            tink.error != null -> R.string.accounts_overview_other_banks_error
            tink.status == null || tink.status.isEmpty -> R.string.accounts_overview_connect_bank
            else -> null
        }
        binding.status.visibility = if (status == null) View.GONE else View.VISIBLE
        if (status != null) binding.status.setText(status)
        // The listener is set whatever the status. A tap on the loading text does nothing, because
        // neither branch matches its id.
        binding.status.setOnClickListener {
            when (status) {
                R.string.accounts_overview_other_banks_error -> listener.onRetryClick()
                R.string.accounts_overview_connect_bank -> listener.onAddAccountClick()
            }
        }
    }
}
