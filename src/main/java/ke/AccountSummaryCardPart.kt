package ke

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.util.Formats
import delegates.ItemDelegate
import items.AccountGroupSumItem
import se.sollenia.accounts.overview.p27.adapter.cardpartadapters.accounts.BaseAccountAdapter
import se.sollenia.ungdom.R

/** The row under an account group's accounts with the sum of their amounts as the settings choose them, in the group's currency. */
class AccountSummaryCardPart(@Suppress("unused") listener: BaseAccountAdapter.AccountActionListener) :
    ItemDelegate<CardPartAccountBinding, AccountGroupSumItem>() {

    override fun itemClass() = AccountGroupSumItem::class.java

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup) = CardPartAccountBinding.inflate(inflater, parent)

    override fun bind(binding: CardPartAccountBinding, item: AccountGroupSumItem) {
        binding.title.setText(R.string.accounts_group_sum)
        binding.balance.visibility = if (item.sum == null) View.GONE else View.VISIBLE
        binding.balance.text = item.sum?.let { Formats.getInstance().formatAmount(it) + " " + item.group.currencyCode }
    }
}
