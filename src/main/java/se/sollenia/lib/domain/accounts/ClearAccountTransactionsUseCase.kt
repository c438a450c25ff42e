package se.sollenia.lib.domain.accounts

import se.sollenia.lib.data.repositories.accounts.AccountTransactionsRepository
import se.sollenia.lib.data.repositories.tink.TinkTransactionRepository

/**
 * Hands the account and the external transaction repositories to screens that drop their state,
 * as ClearFutureEventsUseCase does for future events.
 */
class ClearAccountTransactionsUseCase(
    val accountTransactionsRepository: AccountTransactionsRepository,
    val tinkTransactionRepository: TinkTransactionRepository,
)
