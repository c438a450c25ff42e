/*
 * Binds a card account row with name, number, formatted balance, account image and badges. Row
 * taps and long presses go to the AccountsAdapterListener given at construction.
 */
package se.sollenia.accounts.overview.p27.adapter.cardpartadapters.accounts

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import databinding.SimpleAccountBinding
import extensions.formatAccountNumberText
import extensions.formatName
import extensions.rootContext
import me.AccountItemAction
import me.AccountItemAction.Card
import app.util.Formats
import se.sollenia.accounts.overview.accountsoverview.AccountsOverviewListener
import se.sollenia.accounts.overview.p27.adapter.P27AccountsAdapter

/**
 * Binds view for type [simple]
 * e.g. View with account name, number and current balance
 *
 * @param accountsOverviewListener that sends custom list click listener to P27AccountsAdapter
 */
class SimpleAccountAdapter(
    accountsOverviewListener: AccountsOverviewListener
) : BaseAccountAdapter<ViewBinding, AccountItemAction>() {

    /**
     * Selects Card items; bind casts to Card and SimpleAccountBinding and throws on anything else.
     */
    override fun itemClass(): Class<Card> = Card::class.java

    /**
     * Marked internal, so unlike the public field in the sibling adapters, only code in the same
     * module can see it.
     */
    internal val cardListener: P27AccountsAdapter.AccountsAdapterListener = accountsOverviewListener

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup): ViewBinding =
        SimpleAccountBinding.inflate(layoutInflater, parent)

    override fun bind(binding: ViewBinding, item: AccountItemAction) {
        binding as SimpleAccountBinding
        item as Card
        binding.title.text = item.name.formatName()
        binding.subtitle.text = item.number.formatAccountNumberText()
        binding.balance.text = Formats.getInstance().formatAmount(item.balance)
        loadAccountImage(binding.rootContext(), item, binding.accountImage)
        // Badges are added on every bind with no build-flag check. The cash adapter, by contrast,
        // adds them only when showBadges is on and savings display is off.
        addBadges(binding.rootContext(), binding.badgeContainer, item.badges)
        val enabled = item.enabled
        binding.title.isEnabled = enabled
        binding.balance.isEnabled = enabled
        binding.subtitle.isEnabled = enabled
        binding.container.setOnClickListener { cardListener.onAccountSelected(item) }
        // Returns true, so the press is consumed whatever isPileAllowed answers.
        binding.container.setOnLongClickListener {
            cardListener.isPileAllowed(item)
            true
        }
    }
}
