/*
 * Binds a savings account row: name, number, formatted balance and account image. It also fills a
 * savings-goal progress view using the extra that BaseApplication.getAccountExtra returns for the
 * account number. Row taps and long presses go to the AccountsAdapterListener passed in.
 */
package se.sollenia.accounts.overview.p27.adapter.cardpartadapters.accounts

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import databinding.SavingsAccountBinding
import extensions.formatAccountNumberText
import extensions.formatName
import extensions.rootContext
import me.AccountItemAction
import me.AccountItemAction.Savings
import app.util.Formats
import se.sollenia.accounts.overview.accountsoverview.AccountsOverviewListener
import se.sollenia.accounts.overview.p27.adapter.P27AccountsAdapter
import se.sollenia.accounts.updateSavingGoal
import se.sollenia.core.app.main.BaseApplication

/**
 * Binds view for type [savings]
 * e.g. View with account name, number, current balance and saving goal progress
 *
 * @param accountsOverviewListener that sends custom list click listener to P27AccountsAdapter
 */
class SavingsAccountAdapter(
    accountsOverviewListener: AccountsOverviewListener
) : BaseAccountAdapter<ViewBinding, AccountItemAction>() {

    /**
     * Selects Savings items; bind's casts throw for any other binding or item type.
     */
    override fun itemClass(): Class<Savings> = Savings::class.java

    val cardListener: P27AccountsAdapter.AccountsAdapterListener = accountsOverviewListener

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup): ViewBinding =
        SavingsAccountBinding.inflate(layoutInflater, parent)

    override fun bind(binding: ViewBinding, item: AccountItemAction) {
        binding as SavingsAccountBinding
        item as Savings

        binding.title.text = item.name.formatName()
        binding.subtitle.text = item.number.formatAccountNumberText()
        binding.balance.text = Formats.getInstance().formatAmount(item.balance)
        loadAccountImage(binding.rootContext(), item, binding.accountImage)

        // Unlike the cash adapter, this updates the goal progress on every bind with no build-flag
        // check.
        val extra = BaseApplication.getAccountExtra(item.number)
        updateSavingGoal(item.balance, binding.savingsProgress, extra)

        // A disabled item only changes the texts' enabled state; the container stays clickable.
        val enabled = item.enabled
        binding.title.isEnabled = enabled
        binding.balance.isEnabled = enabled
        binding.subtitle.isEnabled = enabled

        binding.container.setOnClickListener { cardListener.onAccountSelected(item) }
        // Returns true, so the long press is consumed whatever isPileAllowed answers, and no click
        // follows it.
        binding.container.setOnLongClickListener {
            cardListener.isPileAllowed(item)
            true
        }
    }
}
