package se.sollenia.core.app.tools.p27

import se.sollenia.lib.domain.model.accounts.P27Account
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

    /** A P27 account, as the savings-goal account picker lists it: its booked balance, never a market value. */
    @JvmStatic
    fun create(account: P27Account) = P27SavingsGoalAccountListItem(
        TinkifiedAccount.Id.Account(account.resourceId), account.name, account.accountNumber,
        account.bookedBalance, account.availableBalance, false, account.productType.name,
    )

    /** The savings screens' name for [create]. */
    @JvmStatic
    fun toListItem(account: SebAccount) = create(account)
}

/** The savings screens' name for the factory. */
typealias P27SavingsGoalAccountItems = P27SavingsGoalAccountListItemFactory

/** The savings-goal item of this account, as the savings screens ask for it. */
fun SebAccount.toSavingsGoalAccountListItem() = P27SavingsGoalAccountListItemFactory.create(this)

@JvmName("savingsGoalAccountListItemOf")
fun toSavingsGoalAccountListItem(account: SebAccount) = P27SavingsGoalAccountListItemFactory.create(account)

/** The savings overview's name for the factory. */
typealias P27SavingsGoalMapper = P27SavingsGoalAccountListItemFactory

/** The ISK details' name for [P27SavingsGoalAccountListItemFactory.create]. */
fun createSavingsGoalItem(account: SebAccount) = P27SavingsGoalAccountListItemFactory.create(account)
