/*
 * Supplies the credentials-update use case from DomainComponent: each get() repeats the lookup,
 * runs AppHelpers.checkNotNullFromProvides on the result, and returns it as an Object for the
 * caller to cast.
 */
package app.di.providers;

import inject.Provider;
import kotlinx.coroutines.internal.AppHelpers;
import se.sollenia.lib.domain.tink.UpdateTinkCredentialsUseCase;
import domain.DomainComponent;

public final class UpdateTinkCredentialsUseCaseProvider implements Provider {
    public final DomainComponent tinkComponent;

    public UpdateTinkCredentialsUseCaseProvider(DomainComponent domainComponent) {
        this.tinkComponent = domainComponent;
    }

    @Override // inject.Provider
    public final Object get() {
        UpdateTinkCredentialsUseCase updateTinkCredentialsUseCase = this.tinkComponent.getUpdateTinkCredentialsUseCase();
        AppHelpers.checkNotNullFromProvides(updateTinkCredentialsUseCase);
        return updateTinkCredentialsUseCase;
    }
}
