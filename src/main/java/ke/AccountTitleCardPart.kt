/*
 * Reuses the account-row layout for a group's title. bind() fills only the title text and hides
 * the balance field, and the listener it is given is never stored.
 */
package ke

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import delegates.ItemDelegate
import items.AccountGroupTitleItem
import se.sollenia.accounts.overview.p27.adapter.cardpartadapters.accounts.BaseAccountAdapter

/** The title over an account group: the owner's name, else the group's currency. */
class AccountTitleCardPart(@Suppress("unused") listener: BaseAccountAdapter.AccountActionListener) :
    ItemDelegate<CardPartAccountBinding, AccountGroupTitleItem>() {

    override fun itemClass() = AccountGroupTitleItem::class.java

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup) = CardPartAccountBinding.inflate(inflater, parent)

    override fun bind(binding: CardPartAccountBinding, item: AccountGroupTitleItem) {
        binding.title.text = item.group.owner?.name ?: item.group.currencyCode
        // The layout has a balance field for account rows, but a title row has no amount, so the
        // field is hidden.
        binding.balance.visibility = View.GONE
    }
}
