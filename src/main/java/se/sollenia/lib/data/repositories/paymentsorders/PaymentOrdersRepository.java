/*
 * The contract for payment orders: a suspending fetch with a force flag, and a suspending poll of
 * one cancellation by order id and cancel id. Orders, payment status and signing state are exposed
 * as three StateFlows of Results, and resetFlows works on those flows. Since fetchOrders resumes
 * with Unit, its data can only reach callers through the other members.
 */
package se.sollenia.lib.data.repositories.paymentsorders;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.StateFlow;


import orders.OrderCancellationStatus;

import se.sollenia.lib.domain.model.paymentsorders.PaymentsOrders;
import se.sollenia.lib.domain.model.result.Result;

import repository.Repository;

public interface PaymentOrdersRepository extends Repository {
    /**
     * Suspending call that completes with kotlin.Unit. Only pollOrderCancellationStatus resumes with a Result.
     */
    Object fetchOrders(boolean force, Continuation<? super kotlin.Unit> continuation);

    Object pollOrderCancellationStatus(String orderId, String cancelId, Continuation<? super Result<OrderCancellationStatus>> continuation);

    StateFlow<Result<kotlin.Unit>> observeOrders();

    StateFlow<Result<PaymentsOrders>> observePaymentStatus();

    StateFlow<Result<kotlin.Unit>> observeSigningState();

    void resetFlows();
}
