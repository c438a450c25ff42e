package se.sollenia.lib.data.repositories.paymentsorders;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.StateFlow;


import orders.PaymentOrder;

import se.sollenia.lib.domain.model.result.Result;

import repository.Repository;

public interface PaymentOrdersRepository extends Repository {
    /**
     * Suspending call that completes with kotlin.Unit. Only createPaymentOrder resumes with a Result.
     */
    Object confirmOrder(boolean forceRefresh, Continuation<? super kotlin.Unit> continuation);

    Object createPaymentOrder(String productId, String accountId, Continuation<? super Result<PaymentOrder>> continuation);

    StateFlow observeOrders();

    StateFlow observePaymentStatus();

    StateFlow observeSigningState();
}
