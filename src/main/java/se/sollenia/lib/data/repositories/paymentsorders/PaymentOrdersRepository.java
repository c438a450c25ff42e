package se.sollenia.lib.data.repositories.paymentsorders;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.StateFlowImpl;

import common.Empty;

import orders.PaymentOrder;

import se.sollenia.lib.domain.model.result.Result;

import repository.Repository;

public interface PaymentOrdersRepository extends Repository {
    /**
     * Suspending call that completes with Empty. Only createPaymentOrder resumes with a Result.
     */
    Object confirmOrder(boolean forceRefresh, Continuation<? super Empty> continuation);

    Object createPaymentOrder(String productId, String accountId, Continuation<? super Result<PaymentOrder>> continuation);

    StateFlowImpl observeOrders();

    StateFlowImpl observePaymentStatus();

    StateFlowImpl observeSigningState();
}
