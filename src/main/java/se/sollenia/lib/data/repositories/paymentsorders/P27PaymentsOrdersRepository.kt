/*
 * Keeps payment orders in a StateFlow that starts Idle, is filled on demand by fetchOrders and is
 * exposed read-only, while cancellation status is fetched on each call and not stored. A fetch
 * moves the orders state through Loading, which keeps earlier data, to the mapped network result
 * or an Error. resetFlows sets every flow back to Idle, so the next unforced fetchOrders calls the
 * network again. Network and mapping failures are logged and returned as Result.Error rather than
 * thrown.
 */
package se.sollenia.lib.data.repositories.paymentsorders

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import logging.Logger
import orders.OrderCancellationStatus
import se.sollenia.lib.domain.model.paymentsorders.PaymentsOrders
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.result.Result.Idle
import se.sollenia.lib.domain.model.result.Result.Loading
import se.sollenia.lib.domain.model.result.dataOrNull
import se.sollenia.network.api.payments.orders.PaymentsOrdersNetwork
import se.sollenia.network.api.toDomain

class P27PaymentsOrdersRepository(
  private val network: PaymentsOrdersNetwork
) : PaymentOrdersRepository {
  /**
   * Backing state for the orders. Only fetchOrders and resetFlows write it, and callers get it
   * through the read-only view below.
   */
  private val _ordersFlow = MutableStateFlow<Result<PaymentsOrders>>(Idle)
  private val ordersFlow: StateFlow<Result<PaymentsOrders>> = _ordersFlow

  private val _cancellationFlow: MutableStateFlow<Result<Unit>> = MutableStateFlow(Idle)
  private val cancellationFlow: StateFlow<Result<Unit>> = _cancellationFlow

  private val _detailsFlow: MutableStateFlow<Result<Unit>> = MutableStateFlow(Idle)
  private val _actionFlow: MutableStateFlow<Result<Unit>> = MutableStateFlow(Idle)
  private val _statusFlow: MutableStateFlow<Result<Unit>> = MutableStateFlow(Idle)
  private val statusFlow: StateFlow<Result<Unit>?> = _statusFlow

  override fun resetFlows() {
    _ordersFlow.value = Idle
    _cancellationFlow.value = Idle
    _detailsFlow.value = Idle
    _actionFlow.value = Idle
    _statusFlow.value = Idle
  }


  override suspend fun fetchOrders(force: Boolean) {
    // Only fetch when forced or when nothing has been loaded yet
    if (!force && ordersFlow.value !is Idle) return
    // Loading keeps any previously loaded data
    _ordersFlow.value = Loading(_ordersFlow.value.dataOrNull())
    // If the call or the mapping throws, the state becomes an Error with null data, so the data
    // kept by Loading is dropped.
    try {
      _ordersFlow.value = network.getOrders().toDomain(PaymentsOrdersMapper)
    } catch (throwable: Exception) {
      Logger.error(throwable, "Error when fetching orders")
      _ordersFlow.value = Result.Error(throwable, null)
    }
  }

  override fun observeOrders(): StateFlow<Result<Unit>?> {
    return statusFlow
  }

  /**
   * Returns a fresh result on every call and writes no flow, so the caller drives any polling.
   */
  override suspend fun pollOrderCancellationStatus(orderId: String, cancelId: String): Result<OrderCancellationStatus> {
    return try {
      network.getOrderCancellationStatus(orderId, cancelId).toDomain(OrderCancellationStatusMapper)
    } catch (throwable: Exception) {
      Logger.error(throwable, "Error when fetching order status")
      Result.Error(throwable, null)
    }
  }

  override fun observePaymentStatus(): StateFlow<Result<PaymentsOrders>?> {
    return ordersFlow
  }

  override fun observeSigningState(): StateFlow<Result<Unit>?> {
    return cancellationFlow
  }
}
