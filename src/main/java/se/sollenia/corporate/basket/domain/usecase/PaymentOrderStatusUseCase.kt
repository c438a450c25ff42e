/*
 * Exposes the repository's observed signing state as a StateFlow fetched once at construction, so
 * collectors see its current Result<Unit> and later changes.
 */
package se.sollenia.corporate.basket.domain.usecase

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import se.sollenia.lib.data.repositories.paymentsorders.PaymentOrdersRepository
import se.sollenia.lib.domain.model.result.Result

class PaymentOrderStatusUseCase(
    private val paymentOrderRepository: PaymentOrdersRepository,
    dispatcher: CoroutineDispatcher
) {
    private val scope = CoroutineScope(dispatcher)

    val paymentOrderStatusFlow: StateFlow<Result<Unit>> = paymentOrderRepository.observeSigningState()
}
