package ke

import android.view.LayoutInflater
import android.view.ViewGroup
import app.util.Formats
import delegates.ItemDelegate
import items.AccountItem
import me.AccountItemAction
import se.sollenia.accounts.overview.p27.adapter.cardpartadapters.accounts.BaseAccountAdapter
import se.sollenia.accounts.updateSavingGoal
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount

/**
 * An account's row: its picture, name, savings goal progress and available amount or balance, as the settings choose; a tap
 * opens the account, a disabled row is greyed.
 */
class AccountBalanceCardPart(
    private val preferences: SebPreferences,
    private val listener: BaseAccountAdapter.AccountActionListener
) : ItemDelegate<CardPartAccountBinding, AccountItem.Account>() {

    override fun itemClass() = AccountItem.Account::class.java

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup) = CardPartAccountBinding.inflate(inflater, parent)

    override fun bind(binding: CardPartAccountBinding, item: AccountItem.Account) {
        val account = item.account
        val action = when (account) {
            is TinkifiedAccount.Internal.Card -> AccountItemAction.CreditCard(account.card)
            is TinkifiedAccount.Internal.Account -> AccountItemAction.Details(account.details.accountNumber, account.details.alias ?: account.details.name,
                account.details.productType.name, account.details.bookedBalance)
            is TinkifiedAccount.Aggregated -> AccountItemAction.Details(account.id.value, account.sebAccountData.title.orEmpty(), account.sebAccountData.typeName)
        }
        val available = preferences.shouldDisplayAvailableBalance()
        val balance = when (account) {
            is TinkifiedAccount.Internal.Card -> if (available) account.card.availableBalance else account.card.balance
            is TinkifiedAccount.Internal.Account -> account.details.amount(available)
            is TinkifiedAccount.Aggregated -> account.sebAccountData.balance
        }
        binding.title.text = action.name
        // The account's own picture and savings goal, which the device keeps by its number.
        val extra = BaseApplication.getAccountExtra(item.accountNumber)
        extra?.getImage()?.let(binding.accountImage::setImageBitmap) ?: binding.accountImage.setImageResource(action.iconRes)
        updateSavingGoal(balance, binding.savingsProgress, extra)
        binding.balance.text = Formats.getInstance().formatAmount(balance)
        binding.root.isEnabled = !item.isDisabled
        binding.title.isEnabled = !item.isDisabled
        binding.root.setOnClickListener { listener.onAccountSelected(action) }
        // A long press opens the account's menu (picture, savings target, share, copy number).
        binding.root.setOnLongClickListener { listener.isPileAllowed(action) }
    }
}
