package se.sollenia.lib.domain.accounts

import se.sollenia.lib.data.repositories.accounts.AccountDetailsRepository
import se.sollenia.lib.data.repositories.accounts.AccountTransactionsRepository
import se.sollenia.lib.data.repositories.futureevents.FutureEventsRepository
import se.sollenia.lib.data.repositories.tink.TinkTransactionRepository

/**
 * Hands the account and the external transaction repositories to screens that drop their state,
 * as ClearFutureEventsUseCase does for future events. The two caches behind an account's
 * transaction list are its booked pages (the details repository) and its not yet booked, upcoming
 * ones (the future events); emptying them makes the lists read anew.
 */
class ClearAccountTransactionsUseCase(
    val accountTransactionsRepository: AccountTransactionsRepository,
    val tinkTransactionRepository: TinkTransactionRepository,
    accountDetailsRepository: AccountDetailsRepository,
    futureEventsRepository: FutureEventsRepository,
) {
    /** One of those caches, emptied as a whole. */
    fun interface TransactionCache {
        fun clear()
    }

    val transactionCache = TransactionCache { accountDetailsRepository.resetAll() }
    val pendingTransactionCache = TransactionCache { futureEventsRepository.clear() }
}
