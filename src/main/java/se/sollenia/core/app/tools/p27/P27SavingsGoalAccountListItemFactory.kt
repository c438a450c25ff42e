package se.sollenia.core.app.tools.p27

import se.sollenia.lib.domain.model.accounts.TinkifiedAccount
import se.sollenia.model.mas.adapter.account.MergedSavingsAccount
import se.sollenia.model.mas.adapter.account.SebAccount

/** The savings-goal item of a bank account, as the savings editor receives it. */
object P27SavingsGoalAccountListItemFactory {
    /** A merged (ISK) savings account shows its market value; its account type says so too. */
    @JvmStatic
    fun create(account: SebAccount) = P27SavingsGoalAccountListItem(
        TinkifiedAccount.Id.Account(account.accountId), account.getDisplayName(), account.accountNumber,
        account.balance, account.availableBalance, account is MergedSavingsAccount, account.accountType,
    )
}
