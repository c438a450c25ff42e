/*
 * Exposes the payment orders, signing poll and private payment signing use cases, so one object
 * can supply all three.
 */
package app.payments;

import se.sollenia.lib.domain.payments.paymentsorders.PaymentOrdersUseCase;
import se.sollenia.lib.domain.payments.signing.PollSigningUseCase;
import se.sollenia.lib.domain.payments.signing.SignPrivatePaymentsUseCase;

public interface PaymentUseCases {
    PaymentOrdersUseCase getPaymentOrdersUseCase();
    PollSigningUseCase getPollSigningUseCase();
    SignPrivatePaymentsUseCase getSigningUseCase();
}
