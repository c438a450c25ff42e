package di.providers;

import inject.Provider;

import kotlinx.coroutines.internal.AppHelpers;

import app.payments.PaymentUseCases;

import se.sollenia.lib.domain.payments.signing.PollSigningUseCase;

/**
 * Each get() asks paymentsComponent again for the poll signing use case. The value goes through
 * AppHelpers.checkNotNullFromProvides before it is returned, and nothing is stored.
 */
public final class PollSigningUseCaseProvider implements Provider {

    public final PaymentUseCases paymentsComponent;

    public PollSigningUseCaseProvider(final PaymentUseCases paymentsComponent) {
        this.paymentsComponent = paymentsComponent;
    }

    @Override
    public Object get() {
        PollSigningUseCase useCase = paymentsComponent.getPollSigningUseCase();
        AppHelpers.checkNotNullFromProvides(useCase);
        return useCase;
    }
}
