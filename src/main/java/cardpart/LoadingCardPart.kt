/*
 * Renders the accounts-loading card as a list delegate. For AccountsLoadingItem entries it
 * inflates the loading card and fills its providers container with one row per connected provider.
 * Each row shows the provider's display name, hides the balance, and sends clicks through a
 * ClickDispatcher of kind 10 carrying that provider.
 */
package cardpart

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.click3.ClickDispatcher
import delegates.ItemDelegate
import items.AccountsLoadingItem
import ke.AccountActionsCardPart
import ke.CardPartAccountBinding
import ke.CardPartLoadingBinding

/** The card part shown while accounts load; a click on a connected provider goes to the listener. */
class LoadingCardPart(val listener: AccountActionsCardPart.AccountActionsListener) :
    ItemDelegate<CardPartLoadingBinding, AccountsLoadingItem>() {

    override fun itemClass() = AccountsLoadingItem::class.java

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup) = CardPartLoadingBinding.inflate(inflater, parent)

    override fun bind(binding: CardPartLoadingBinding, item: AccountsLoadingItem) {
        // Clears the old rows first, because a rebound binding would otherwise keep the previous
        // item's provider rows and gain duplicates.
        binding.providers.removeAllViews()
        item.connectedProviders.forEach { provider ->
            val row = CardPartAccountBinding.inflate(LayoutInflater.from(binding.root.context), binding.providers)
            row.title.text = provider.provider.displayName
            row.balance.visibility = View.GONE
            row.root.setOnClickListener(ClickDispatcher(this, 10, provider))
            binding.providers.addView(row.root)
        }
    }
}
