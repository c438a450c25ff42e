package ke

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import delegates.ItemDelegate
import items.PrimaryActionsItem
import se.sollenia.accounts.overview.p27.adapter.cardpartadapters.accounts.BaseAccountAdapter
import se.sollenia.accounts.overview.p27.adapter.listitems.SecondaryAction
import se.sollenia.common.ui.adapters.PrimaryActionsAdapter
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider

/** The overview's primary actions as a row of buttons; a tap goes to the listener. */
class AccountActionsCardPart(private val listener: PrimaryActionsAdapter.PrimaryActionListener) :
    ItemDelegate<CardPartListBinding, PrimaryActionsItem>() {

    /**
     * Taps on the secondary actions under the accounts, and on a connected provider while the
     * accounts load (asks for its update, as the account rows do).
     */
    interface AccountActionsListener : BaseAccountAdapter.AccountActionListener {
        fun onSecondaryActionClick(action: SecondaryAction)

        fun onSecondaryActionClicked(action: SecondaryAction) = onSecondaryActionClick(action)

        fun onProviderClick(provider: ConnectedTinkProvider) = onProviderUpdateRequested(provider)
    }

    /** The listener P27AccountsAdapter hands in serves the secondary actions too (AccountsAdapterListener). */
    val accountActionsListener get() = listener as AccountActionsListener

    override fun itemClass() = PrimaryActionsItem::class.java

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup) = CardPartListBinding.inflate(inflater, parent).apply {
        list.layoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
        list.adapter = PrimaryActionsAdapter(listener)
    }

    override fun bind(binding: CardPartListBinding, item: PrimaryActionsItem) =
        (binding.list.adapter as PrimaryActionsAdapter).submitList(item.actions)
}
