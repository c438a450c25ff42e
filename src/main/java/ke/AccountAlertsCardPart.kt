/*
 * Renders each overview alert row as a card that holds its own list. The delegate is registered
 * for the AlertItem interface, so one binding type serves inline messages, one-liners and feature
 * cards. bind() fits the inner list to whichever kind arrives.
 */
package ke

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.cards.CardListAdapter
import app.cards.OneLinerAdapter
import delegates.ItemDelegate
import items.AlertItem
import items.CardTripletsItem
import items.InlineMessageResult
import items.OneLinersItem
import se.sollenia.accounts.overview.p27.adapter.P27AccountsAdapter
import se.sollenia.common.ui.inlinemessage.InlineMessageAdapter

/**
 * The messages above the accounts, one card a kind: inline messages and one-liners one under
 * the other, feature cards side by side. Their taps go to the overview's listener.
 */
class AccountAlertsCardPart(private val listener: P27AccountsAdapter.AccountsAdapterListener) :
    ItemDelegate<CardPartListBinding, AlertItem>() {

    override fun itemClass() = AlertItem::class.java

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup) = CardPartListBinding.inflate(inflater, parent)

    /**
     * The inflated card starts with no adapter and no layout manager, so every bind sets a new
     * adapter that is already given the item's list.
     */
    override fun bind(binding: CardPartListBinding, item: AlertItem) {
        val context = binding.list.context
        when (item) {
            is InlineMessageResult -> binding.list.adapter = InlineMessageAdapter(listener).apply { submitList(item.messages) }
            is OneLinersItem -> binding.list.adapter = OneLinerAdapter(listener).apply { submitList(item.oneLiners) }
            is CardTripletsItem -> binding.list.adapter = CardListAdapter(listener).apply { submitList(item.cards) }
        }
        // The layout manager is set again on every bind, so a card that showed triplets and is
        // rebound with messages turns from horizontal back to vertical.
        binding.list.layoutManager = LinearLayoutManager(
            context, if (item is CardTripletsItem) LinearLayoutManager.HORIZONTAL else LinearLayoutManager.VERTICAL, false
        )
    }
}
