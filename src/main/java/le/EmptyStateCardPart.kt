package le

import android.view.LayoutInflater
import android.view.ViewGroup
import delegates.ItemDelegate
import items.NoAccountsItem
import ke.CardPartViewBinding
import se.sollenia.ungdom.R

/** Tells the customer that they have no accounts yet, in place of the account cards. */
class EmptyStateCardPart : ItemDelegate<CardPartViewBinding, NoAccountsItem>() {

    override fun itemClass() = NoAccountsItem::class.java

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup) = CardPartViewBinding.inflate(inflater, parent, R.layout.card_part_empty_state)

    override fun bind(binding: CardPartViewBinding, item: NoAccountsItem) = Unit
}
