/*
 * Fetches the payments products for a company by passing the company id to the service. The
 * response goes through SebNetworkException's partial-success unwrapping and is returned as a
 * DataWrapper.
 */
package se.sollenia.network.api.payments.products

import se.sollenia.network.api.DataWrapper
import se.sollenia.network.api.SebNetworkException

class PaymentsProductsNetwork(private val api: PaymentsProductsService) {

    suspend fun getPaymentsProducts(
        companyId: String
    ): DataWrapper<se.sollenia.network.api.payments.products.model.PaymentsProductsNetwork> {
        return SebNetworkException.unwrapAndHandleJsonExceptionWithPartialSuccess { api.getPaymentsProducts(companyId) }
    }
}
