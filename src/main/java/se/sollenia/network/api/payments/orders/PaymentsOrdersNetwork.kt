/*
 * Wraps PaymentsOrdersApi: each call passes its raw Response through
 * SebNetworkException.unwrapAndHandleJsonExceptionWithPartialSuccess, which gives it back as a
 * DataWrapper.
 */
package se.sollenia.network.api.payments.orders

import retrofit2.Retrofit
import se.sollenia.network.api.DataWrapper
import se.sollenia.network.api.SebNetworkException
import se.sollenia.network.api.payments.orders.model.NetworkPaymentsOrderCancellationStatus
import se.sollenia.network.api.payments.orders.model.NetworkPaymentsOrders

/** The payment orders backend: the orders, and the state of an order's cancellation. */
class PaymentsOrdersNetwork(private val retrofit: Retrofit) {
  /**
   * Created on first use, so building this object does not touch Retrofit until an order call is
   * made.
   */
  private val api by lazy { retrofit.create(PaymentsOrdersApi::class.java) }

  suspend fun getOrders(): DataWrapper<NetworkPaymentsOrders> = SebNetworkException.unwrapAndHandleJsonExceptionWithPartialSuccess {
    api.getOrders()
  }

  suspend fun getOrderCancellationStatus(
    orderId: String,
    cancelId: String,
  ): DataWrapper<NetworkPaymentsOrderCancellationStatus> = SebNetworkException.unwrapAndHandleJsonExceptionWithPartialSuccess {
    api.getOrderCancellationStatus(orderId, cancelId)
  }
}
