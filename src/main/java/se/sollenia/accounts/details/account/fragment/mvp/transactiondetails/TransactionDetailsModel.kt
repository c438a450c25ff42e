package se.sollenia.accounts.details.account.fragment.mvp.transactiondetails

import app.presenter.MvpModel
import kotlinx.coroutines.flow.Flow
import se.sollenia.lib.domain.model.accounts.AccountTransaction
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount
import se.sollenia.lib.domain.model.futureevents.FutureEvents
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.tink.TinkCategory
import se.sollenia.model.mas.adapter.task.MasRemovedEvent

/**
 * The P27 transaction details screen's data, as P27TransactionDetailsPresenter reads it: the
 * booked transaction or the upcoming event it shows, the Tink categories by id, the account, and
 * the details the bank gives for the transaction.
 */
interface TransactionDetailsModel : MvpModel {
    fun transactionFlow(): Flow<Result<AccountTransaction>>

    fun categoriesFlow(): Flow<Result<Map<String, TinkCategory>>>

    /** The upcoming event the screen was opened for; null for a booked transaction. */
    fun upcomingEventFlow(): Flow<FutureEvents.Event?>

    fun accountFlow(): Flow<Result<TinkifiedAccount>>

    fun transactionDetailsFlow(): Flow<Result<TransactionDetails>>

    fun deleteUpcomingTransaction(event: FutureEvents.Event?): Flow<Result<MasRemovedEvent?>>

    /** Loads the account's events again after one was deleted. */
    fun refreshAfterDelete()
}
