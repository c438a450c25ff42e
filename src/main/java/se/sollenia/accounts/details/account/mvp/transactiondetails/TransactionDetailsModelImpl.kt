package se.sollenia.accounts.details.account.mvp.transactiondetails

import app.account.TransactionEntry
import se.sollenia.accounts.repository.AccountsRepository
import se.sollenia.model.mas.adapter.account.IkfUpcomingTransaction
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.model.mas.adapter.account.SebTransaction
import se.sollenia.model.mas.adapter.task.MasRemovedEvent
import support.lazy.LazyRepository
import transactions.TransactionsResponse

/**
 * The MAS transaction details (and similar transactions) model over the app's accounts repository:
 * an account's booked transactions, read whole, and one transaction's details. A failed read throws
 * the backend's MasError.
 */
class TransactionDetailsModelImpl(accountsRepositoryWrapper: LazyRepository<AccountsRepository>) : TransactionDetailsModel {

    private val repository = accountsRepositoryWrapper.get()

    override suspend fun loadAccount(account: SebAccount, showReserved: Boolean): TransactionsResponse =
        TransactionsResponse(repository.fetchTransactions(account, showReserved, false), false)

    override suspend fun loadTransactionDetails(transaction: SebTransaction): TransactionEntry =
        repository.fetchTransactionDetails(transaction)

    /** Local-only, as PaymentsRepository's: no removal request for an upcoming transaction stands, and this model keeps no list. */
    override suspend fun removeUpcomingTransaction(transaction: IkfUpcomingTransaction): MasRemovedEvent = MasRemovedEvent(null, null)
}
