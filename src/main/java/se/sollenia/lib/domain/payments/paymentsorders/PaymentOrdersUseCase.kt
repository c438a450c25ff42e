/*
 * Triggers payment order fetches on a scope tied to the given dispatcher and exposes the
 * repository's status flow, read once at construction; fetchPaymentOrders returns nothing and
 * writes no state itself, so callers see results only through that flow.
 */
package se.sollenia.lib.domain.payments.paymentsorders

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import se.sollenia.lib.data.repositories.paymentsorders.PaymentOrdersRepository
import se.sollenia.lib.domain.model.paymentsorders.PaymentsOrders
import se.sollenia.lib.domain.model.result.Result

class PaymentOrdersUseCase(
    private val paymentOrderRepository: PaymentOrdersRepository,
    ioDispatcher: CoroutineDispatcher,
) {

    private val scope = CoroutineScope(ioDispatcher)

    val paymentOrders: StateFlow<Result<PaymentsOrders>> = paymentOrderRepository.observePaymentStatus()

    fun fetchPaymentOrders(forceRefresh: Boolean) {
        scope.launch {
            paymentOrderRepository.fetchOrders(forceRefresh)
        }
    }
}
