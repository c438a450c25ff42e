/*
 * Looks up payment products by product name through a suspending call that resumes with a Result.
 */
package se.sollenia.lib.data.repositories.paymentsProducts;

import app.payments.products.PaymentsProducts;

import kotlin.coroutines.Continuation;

import se.sollenia.lib.domain.model.result.Result;

public interface PaymentProductsRepository {
    Object getPaymentProduct(String productName, Continuation<? super Result<PaymentsProducts>> continuation);
}
