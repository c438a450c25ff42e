/*
 * Polls the repository for a payment order's cancellation status on the IO dispatcher and emits
 * each Result to flow until the cancelled state appears or the timeout ends polling. Callers set
 * paymentOrderId and cancelId, collect flow, then call startPolling.
 */
package se.sollenia.corporate.basket.domain.usecase

import android.content.Context
import app.common.viewmodel.DependenciesHolder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import orders.OrderCancellationStatus
import se.sollenia.lib.data.repositories.paymentsorders.PaymentOrdersRepository
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.result.dataOrNull

/**
 * Use case to poll payment order status after cancellation
 */
class PollPaymentOrderCancellationStatusUseCase(
    context: Context,
    private val paymentOrderRepository: PaymentOrdersRepository,
    private val ioDispatcher: CoroutineDispatcher
) {
    var paymentOrderId: String = ""
    var cancelId: String = ""
    private var pollingScope: CoroutineScope? = null
    private var pollIntervalMs: Long = 500L
    private var timeoutMs: Long = 10000L
    private var cancelledStatus: String = "cancelled"
    /**
     * Each poll result is emitted here.
     */
    var flow: MutableSharedFlow<Result<OrderCancellationStatus>> = MutableSharedFlow()

    private val statusHref: String? = (context.applicationContext as? DependenciesHolder)
        ?.appDependencies
        ?.analytics
        ?.lockState
        ?.value
        ?.appConfig
        ?.companyInfo
        ?.`ME24Configuration`
        ?.ME24_PAYMENT_ORDER_STATUS_HREF

    fun startPolling() {
        // Only one poll runs at a time, and after success or timeout pollingScope is null again,
        // so a later call starts a fresh poll.
        if (pollingScope?.isActive == true) {
            return
        }

        val scope = CoroutineScope(ioDispatcher)
        pollingScope = scope
        scope.launch {
            try {
                // With 10000 ms and a 500 ms pause, the loop makes at most about 20 requests, and
                // fewer when requests are slow.
                withTimeout(timeoutMs) {
                    while (isActive) {
                        val result = paymentOrderRepository.pollOrderCancellationStatus(
                            paymentOrderId,
                            cancelId
                        )
                        // MutableSharedFlow() has no replay, so emit waits for active collectors,
                        // and a value emitted with none is dropped.
                        flow.emit(result)
                        // Stop polling once the order reports the cancelled status
                        if (result.dataOrNull()?.cancellationState == cancelledStatus) {
                            // Cancelling its own scope makes the following delay throw, which ends
                            // the loop, and that cancellation is not caught below.
                            pollingScope?.cancel()
                            pollingScope = null
                        }
                        delay(pollIntervalMs)
                    }
                }
            } catch (e: TimeoutCancellationException) {
                // A timeout reaches collectors as a Result.Error.
                flow.emit(Result.Error(exception = e))
                pollingScope?.cancel()
                pollingScope = null
            }
        }
    }
}
