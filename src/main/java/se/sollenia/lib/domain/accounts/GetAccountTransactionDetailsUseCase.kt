/*
 * Gives the bank's details for one booked transaction, taken straight from the transactions
 * repository.
 */
package se.sollenia.lib.domain.accounts

import app.transactions.model.TransactionDetails
import kotlinx.coroutines.flow.Flow
import se.sollenia.lib.data.repositories.accounts.AccountTransactionsRepository
import se.sollenia.lib.domain.model.accounts.AccountTransaction
import se.sollenia.lib.domain.model.result.Result

/**
 * The bank's details of one booked transaction.
 */
internal class GetAccountTransactionDetailsUseCase(
    private val p27AccountsTransactionDetailsRepository: AccountTransactionsRepository,
) {
    /**
     * The cast is unchecked: a wrong element type fails only where an element is read as
     * TransactionDetails.
     */
    @Suppress("UNCHECKED_CAST")
    operator fun invoke(booked: AccountTransaction.Booked): Flow<Result<TransactionDetails>> =
        p27AccountsTransactionDetailsRepository.getTransactionDetails(booked) as Flow<Result<TransactionDetails>>
}
