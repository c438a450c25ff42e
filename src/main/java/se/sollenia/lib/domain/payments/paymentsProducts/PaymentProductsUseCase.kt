/*
 * Loads a company's payment products on a coroutine scope built from the given dispatcher and
 * publishes progress in one state flow, which both products and paymentProducts expose. Each call
 * sets Loading first, then the repository's result; fetch passes a missing company id as an empty
 * string.
 */
package se.sollenia.lib.domain.payments.paymentsProducts

import app.payments.products.PaymentsProducts
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import se.sollenia.lib.data.repositories.paymentsProducts.PaymentProductsRepository
import se.sollenia.lib.domain.model.result.Result

class PaymentProductsUseCase(
    private val paymentsProductsRepository: PaymentProductsRepository,
    private val ioDispatcher: CoroutineDispatcher,
) {
    private val scope = CoroutineScope(ioDispatcher)

    private val productsState = MutableStateFlow<Result<PaymentsProducts>>(Result.Idle)
    val products: StateFlow<Result<PaymentsProducts>> = productsState
    val paymentProducts: StateFlow<Result<PaymentsProducts>> get() = products

    /**
     * Each call launches its own coroutine, so with overlapping calls the one that finishes last
     * decides the flow's value.
     */
    operator fun invoke(companyId: String) {
        scope.launch(ioDispatcher) {
            productsState.value = Result.Loading(null)
            productsState.value = paymentsProductsRepository.getPaymentProduct(companyId)
        }
    }

    /** Fetches the products of the company [companyId] (none gives ""). */
    fun fetch(companyId: String?) = invoke(companyId.orEmpty())
}
