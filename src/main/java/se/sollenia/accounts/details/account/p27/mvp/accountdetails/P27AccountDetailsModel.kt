package se.sollenia.accounts.details.account.p27.mvp.accountdetails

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
 * The P27 account details model that P27AccountDetailsModelProvider builds for one account: only
 * what the provider passes. No screen requests this case yet (P27AccountDetailsFragment shows the
 * account without a model), so no member is read from it.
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
)
