/*
 * Returns the categories use case from DomainComponent on each get(), after
 * AppHelpers.checkNotNullFromProvides. Another provider in this package makes the identical call,
 * and neither keeps the instance between calls.
 */
package app.di.providers;

import inject.Provider;
import kotlinx.coroutines.internal.AppHelpers;
import se.sollenia.lib.domain.tink.GetTinkCategoriesUseCase;
import domain.DomainComponent;

public final class CategoriesUseCaseProvider implements Provider {
    public final DomainComponent tinkComponent;

    public CategoriesUseCaseProvider(DomainComponent domainComponent) {
        this.tinkComponent = domainComponent;
    }

    @Override // inject.Provider
    public final Object get() {
        GetTinkCategoriesUseCase tinkCategoriesUseCase = this.tinkComponent.getTinkCategoriesUseCase();
        AppHelpers.checkNotNullFromProvides(tinkCategoriesUseCase);
        return tinkCategoriesUseCase;
    }
}
