package di.providers;

import inject.Provider;

import kotlinx.coroutines.internal.AppHelpers;

import app.payments.PaymentUseCases;

import se.sollenia.lib.domain.payments.paymentsorders.PaymentOrdersUseCase;

/**
 * Each get() asks paymentsComponent again for the payment orders use case. The value goes through
 * AppHelpers.checkNotNullFromProvides before it is returned, and nothing is stored.
 */
public final class PaymentOrdersUseCaseProvider implements Provider {

    public final PaymentUseCases paymentsComponent;

    public PaymentOrdersUseCaseProvider(final PaymentUseCases PaymentsComponent) {
        this.paymentsComponent = PaymentsComponent;
    }

    @Override
    public Object get() {
        PaymentOrdersUseCase useCase = paymentsComponent.getPaymentOrdersUseCase();
        AppHelpers.checkNotNullFromProvides(useCase);
        return useCase;
    }
}
