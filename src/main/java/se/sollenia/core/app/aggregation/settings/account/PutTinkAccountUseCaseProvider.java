/*
 * Supplies the PutTinkAccountUseCase from a DomainComponent for account settings. It asks the
 * component for it on every get call and passes it through the not-null check before returning it
 * as a raw Object.
 */
package se.sollenia.core.app.aggregation.settings.account;

import domain.DomainComponent;

import kotlinx.coroutines.internal.AppHelpers;

import se.sollenia.lib.domain.tink.PutTinkAccountUseCase;

public final class PutTinkAccountUseCaseProvider implements inject.Provider {
    public final DomainComponent component;

    public PutTinkAccountUseCaseProvider(DomainComponent domainComponent) {
        component = domainComponent;
    }

    @Override
    public Object get() {
        PutTinkAccountUseCase useCase = component.putTinkAccountUseCase();
        AppHelpers.checkNotNullFromProvides(useCase);
        return useCase;
    }
}
