/*
 * Adapts a lazily supplied PaymentsRepository to UpcomingTransactionsDataSource by passing both
 * operations straight through. Removal goes to removeUpcomingTransaction. The listing flow is
 * built in the caller's scope, with false always passed as the second argument.
 */
package se.sollenia.accounts.upcomingtransactions.mvp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import result.OtpResult
import support.lazy.LazyRepository
import se.sollenia.accounts.payments.repository.PaymentsRepository
import se.sollenia.model.mas.adapter.account.IkfUpcomingTransaction

/**
 * Generic model.
 */
class PaymentsRepositoryUpcomingTransactionsModel(paymentsRepositoryWrapper: LazyRepository<PaymentsRepository>) : UpcomingTransactionsDataSource {
    /**
     * get() runs once, in the constructor, so the repository is resolved when this model is
     * created rather than on first use.
     */
    private val paymentsRepository: PaymentsRepository = paymentsRepositoryWrapper.get()

    override fun buildTransactionFlow(transaction: IkfUpcomingTransaction) =
        paymentsRepository.removeUpcomingTransaction(transaction)

    override fun buildEventFlow(scope: CoroutineScope): Flow<OtpResult<List<IkfUpcomingTransaction>>> =
        paymentsRepository.upcomingTransactionsFlow(scope, false)
}
