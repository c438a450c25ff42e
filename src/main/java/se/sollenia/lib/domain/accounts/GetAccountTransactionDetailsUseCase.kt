package se.sollenia.lib.domain.accounts

import se.sollenia.lib.data.repositories.accounts.AccountTransactionsRepository

/**
 * Holds only the transaction details repository and declares no operations.
 */
internal class GetAccountTransactionDetailsUseCase(
    private val p27AccountsTransactionDetailsRepository: AccountTransactionsRepository,
)
