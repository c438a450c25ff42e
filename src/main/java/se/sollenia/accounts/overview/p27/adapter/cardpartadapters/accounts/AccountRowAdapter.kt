/*
 * Binds an account item to an account row: it sets the name, subtitle, formatted balance, image,
 * an optional available-amount progress icon, the enabled state and the click handlers.
 * createBinding inflates the row. itemClass names the item type this delegate handles. bind fills
 * the row for each item that is shown.
 */
package se.sollenia.accounts.overview.p27.adapter.cardpartadapters.accounts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import databinding.AccountRowBinding
import db.contextOf
import extensions.formatName
import app.util.Formats
import me.AccountItemAction
import se.sollenia.accounts.overview.accountsoverview.AccountsOverviewListener
import se.sollenia.accounts.overview.p27.adapter.P27AccountsAdapter
import se.sollenia.accounts.quantizeProgress

class AccountRowAdapter(listener: AccountsOverviewListener) :
    BaseAccountAdapter<AccountRowBinding, AccountItemAction.Account>() {
    /**
     * The constructor's AccountsOverviewListener is stored as a
     * P27AccountsAdapter.AccountsAdapterListener. The click handlers set up in bind call this
     * listener.
     */
    val listener: P27AccountsAdapter.AccountsAdapterListener = listener

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): AccountRowBinding {
        return AccountRowBinding.inflate(inflater, parent)
    }

    override fun itemClass(): Class<AccountItemAction.Account> {
        return AccountItemAction.Account::class.java
    }

    override fun bind(binding: AccountRowBinding, item: AccountItemAction.Account) {
        binding.title.text = item.name.formatName()
        binding.subtitle.text = item.subtitle
        binding.balance.text = Formats.getInstance().formatAmount(item.balance)
        // The image loader needs a Context, so one is taken from the binding.
        val activity = binding.contextOf()
        loadAccountImage(activity, item, binding.accountImage)

        val progressView = binding.availableAmountIcon
        val availableAmount = item.availableBalance
        if (item.showAvailable) {
            val available: Float = availableAmount.toFloat()
            // spent is what remains after subtracting the balance from the available amount. With
            // available 1000 and balance 750, spent is 250.
            val spent: Float = available - item.balance.toFloat()
            // The ratio is available divided by spent, so the example gives 4 before it is
            // quantized. When spent is 0 the division would give infinity, so progress is set to 0
            // instead.
            progressView.setProgress(if (spent == 0f) 0f else quantizeProgress(available / spent))
            progressView.visibility = View.VISIBLE
        } else {
            progressView.visibility = View.GONE
        }

        binding.title.isEnabled = item.enabled
        binding.balance.isEnabled = item.enabled

        binding.root.setOnClickListener { listener.onAccountSelected(item) }
        // The boolean returned by isPileAllowed becomes the long-click result, which tells Android
        // whether the press was consumed.
        binding.root.setOnLongClickListener { listener.isPileAllowed(item) }
    }

}
