package se.sollenia.lib.data.repositories.paymentsProducts

import logging.Logger
import app.payments.products.PaymentsProducts
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.network.api.payments.products.PaymentsProductsNetwork
import se.sollenia.network.api.toDomain

class P27PaymentsProductsRepository(private val network: PaymentsProductsNetwork) :
  PaymentProductsRepository {
  /**
   * Failures never reach the caller: any Exception from the request or the mapping is logged and
   * returned as Result.Error with no data.
   */
  override suspend fun getPaymentProduct(productId: String): Result<PaymentsProducts> = try {
    network.getPaymentsProducts(productId).toDomain(PaymentsProductsMapper)
  } catch (throwable: Exception) {
    Logger.error(throwable, "Error when fetching products")
    Result.Error(throwable, null)
  }
}
