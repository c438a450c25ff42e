/*
 * Data holder that pairs an account's transactions with the account they belong to.
 */
package se.sollenia.accounts.payments.paymentsroot.mvp

import se.sollenia.model.mas.adapter.account.SebAccount
import app.account.AccountTransactions

data class SingleAccountUpcomingTransactions(
        val history: AccountTransactions,
        val account: SebAccount
)
