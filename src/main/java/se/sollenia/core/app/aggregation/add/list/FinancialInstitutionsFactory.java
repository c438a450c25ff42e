package se.sollenia.core.app.aggregation.add.list;

import component.DomainComponent;

import inject.Provider;

import kotlinx.coroutines.internal.AppHelpers;

import se.sollenia.lib.domain.tink.FinancialInstitutionsSource;

public final class FinancialInstitutionsFactory implements Provider {
    public final DomainComponent component;

    public FinancialInstitutionsFactory(DomainComponent component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        // Fetched from the component on every get call, with no caching in this class. The source
        // is passed to AppHelpers.checkNotNullFromProvides before it is returned.
        FinancialInstitutionsSource financialInstitutionsSource = this.component.getFinancialInstitutionsSource();
        AppHelpers.checkNotNullFromProvides(financialInstitutionsSource);
        return financialInstitutionsSource;
    }
}
