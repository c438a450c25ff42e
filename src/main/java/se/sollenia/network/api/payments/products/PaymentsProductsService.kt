/*
 * Declares the Retrofit GET to "payments/products", which sends the company id as the "principal"
 * header and returns the raw Response.
 */
package se.sollenia.network.api.payments.products

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.Response
import se.sollenia.network.api.payments.products.model.PaymentsProductsNetwork

interface PaymentsProductsService {

	@GET("payments/products")
	suspend fun getPaymentsProducts(
		@Header("principal") companyId: String
	): Response<PaymentsProductsNetwork>
}
