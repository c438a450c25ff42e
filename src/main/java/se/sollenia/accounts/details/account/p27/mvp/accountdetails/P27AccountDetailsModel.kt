package se.sollenia.accounts.details.account.p27.mvp.accountdetails

import se.sollenia.core.app.main.BaseApplication
import se.sollenia.lib.domain.accounts.AccountCards
import se.sollenia.lib.domain.accounts.AccountTransactions
import se.sollenia.lib.domain.accounts.GetAccountTransactionsUseCase
import se.sollenia.lib.domain.accounts.GetAccountUseCase
import se.sollenia.lib.domain.accounts.GetAllFutureEventsForAccountUseCase
import se.sollenia.lib.domain.accounts.GetTinkifiedAccountUseCase
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount
import se.sollenia.lib.domain.tink.GetTinkCategoriesUseCase
import usecase.GetSessionStateUseCase

/**
 * The P27 account details model that P27AccountDetailsModelProvider builds for one account:
 * P27AccountDetailsFragment reads the account and its transactions through it.
 */
internal class P27AccountDetailsModel(
    val accountUseCase: GetTinkifiedAccountUseCase,
    val transactionsUseCase: GetAccountTransactionsUseCase,
    val sessionStateUseCase: GetSessionStateUseCase,
    val tinkCategoriesUseCase: GetTinkCategoriesUseCase,
    val accountCards: AccountCards,
    val accountTransactions: AccountTransactions,
    val getAccountUseCase: GetAccountUseCase,
    val accountId: TinkifiedAccount.Id.Account,
    val futureEventsUseCase: GetAllFutureEventsForAccountUseCase,
) {
    /** The account as the accounts list holds it, that list fetched anew when [refresh]. */
    fun account(refresh: Boolean) = accountUseCase(accountId, refresh)

    /** The account's booked and reserved transactions. */
    fun transactions() = transactionsUseCase(null, accountId.value)

    /** The aggregator's categories, under which a booked row shows its transaction's (enrichments' category id). */
    fun categories() = tinkCategoriesUseCase.execute()

    /** The account's upcoming transactions, asked for under the session's principal (fetched anew when [refresh]). */
    fun upcoming(refresh: Boolean) =
        futureEventsUseCase(BaseApplication.session?.sessionToken.orEmpty(), accountId.value, refresh)
}
