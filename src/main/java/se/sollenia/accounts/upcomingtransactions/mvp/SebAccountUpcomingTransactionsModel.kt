/*
 * Adapts a lazily supplied PaymentsRepository to UpcomingTransactionsDataSource, much like the
 * generic model. The difference is that the listing flow is wrapped in a channelFlow. The
 * repository flow is therefore built inside the collector's own producer scope, not in a scope the
 * caller passes in.
 */
package se.sollenia.accounts.upcomingtransactions.mvp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import result.OtpResult
import support.lazy.LazyRepository
import se.sollenia.accounts.payments.repository.PaymentsRepository
import se.sollenia.model.mas.adapter.account.IkfUpcomingTransaction
import se.sollenia.model.mas.adapter.account.SebAccount

/**
 * Account-specific model.
 */
class SebAccountUpcomingTransactionsModel(
    paymentsRepositoryWrapper: LazyRepository<PaymentsRepository>,
    val account: SebAccount
) : UpcomingTransactionsDataSource {
    private val paymentsRepository: PaymentsRepository = paymentsRepositoryWrapper.get()

    override fun buildTransactionFlow(transaction: IkfUpcomingTransaction) =
        paymentsRepository.removeUpcomingTransaction(transaction)

    /**
     * The scope argument is ignored. Each collection gets its own producer scope from channelFlow
     * instead.
     */
    override fun buildEventFlow(scope: CoroutineScope): Flow<OtpResult<List<IkfUpcomingTransaction>>> =
        upcomingTransactionsFlow(false)

    /**
     * Every collection starts a fresh channelFlow, so each collector gets its own repository flow,
     * and it stops when that collector is cancelled.
     */
    private fun upcomingTransactionsFlow(forceRefresh: Boolean) =
        channelFlow<OtpResult<List<IkfUpcomingTransaction>>> {
            // Here this is the ProducerScope, so repository work started in it ends with the
            // collector. send suspends while the channel buffer is full.
            paymentsRepository.upcomingTransactionsFlow(this, forceRefresh).collect { send(it) }
        }
}
