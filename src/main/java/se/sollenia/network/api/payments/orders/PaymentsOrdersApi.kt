/*
 * Retrofit endpoints for payment orders; they return raw Response objects so that
 * PaymentsOrdersNetwork can unwrap them.
 */
package se.sollenia.network.api.payments.orders

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import se.sollenia.network.api.payments.orders.model.NetworkPaymentsOrderCancellationStatus
import se.sollenia.network.api.payments.orders.model.NetworkPaymentsOrders

interface PaymentsOrdersApi {
  @GET("payments/orders")
  suspend fun getOrders(): Response<NetworkPaymentsOrders>

  /**
   * Both ids go into the path with Retrofit's default escaping.
   */
  @GET("payments/orders/{orderId}/cancellations/{cancelId}")
  suspend fun getOrderCancellationStatus(
    @Path("orderId") orderId: String,
    @Path("cancelId") cancelId: String,
  ): Response<NetworkPaymentsOrderCancellationStatus>
}
