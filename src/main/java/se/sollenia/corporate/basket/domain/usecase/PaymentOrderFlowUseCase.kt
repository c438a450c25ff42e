/*
 * Exposes the repository's observed orders as a StateFlow that is fetched once when the class is
 * built, so every collector reads that same flow and its current value.
 */
package se.sollenia.corporate.basket.domain.usecase

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import se.sollenia.lib.data.repositories.paymentsorders.PaymentOrdersRepository
import se.sollenia.lib.domain.model.result.Result

class PaymentOrderFlowUseCase(
    private val paymentOrderRepository: PaymentOrdersRepository,
    dispatcher: CoroutineDispatcher
) {
    private val scope = CoroutineScope(dispatcher)

    val paymentOrderFlow: StateFlow<Result<Any>> = paymentOrderRepository.observeOrders()
}
