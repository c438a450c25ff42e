/*
 * Supplies the categories use case from DomainComponent and behaves the same as
 * CategoriesUseCaseProvider: each get() repeats the lookup and the
 * AppHelpers.checkNotNullFromProvides call before returning the result.
 */
package app.di.providers;

import inject.Provider;
import kotlinx.coroutines.internal.AppHelpers;
import se.sollenia.lib.domain.tink.GetTinkCategoriesUseCase;
import domain.DomainComponent;

public final class TinkCategoriesUseCaseProvider implements Provider {
    public final DomainComponent tinkComponent;

    public TinkCategoriesUseCaseProvider(DomainComponent domainComponent) {
        this.tinkComponent = domainComponent;
    }

    @Override // inject.Provider
    public final Object get() {
        GetTinkCategoriesUseCase tinkCategoriesUseCase = this.tinkComponent.getTinkCategoriesUseCase();
        AppHelpers.checkNotNullFromProvides(tinkCategoriesUseCase);
        return tinkCategoriesUseCase;
    }
}
