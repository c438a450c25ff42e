/*
 * Supplies the ProviderListUseCase from a DomainComponent to the settings screens. Like the list
 * package's provider, it asks the component on every get call and applies the not-null check
 * first.
 */
package se.sollenia.core.app.aggregation.settings;

import domain.DomainComponent;

import kotlinx.coroutines.internal.AppHelpers;

import se.sollenia.lib.domain.tink.ProviderListUseCase;

public final class SettingsUseCaseProvider implements inject.Provider {
    public final DomainComponent component;

    public SettingsUseCaseProvider(DomainComponent domainComponent) {
        component = domainComponent;
    }

    @Override
    public Object get() {
        ProviderListUseCase useCase = component.providerListUseCase();
        AppHelpers.checkNotNullFromProvides(useCase);
        return useCase;
    }
}
