package app.di.tink;

import domain.DomainComponent;

import inject.Provider;

import kotlinx.coroutines.internal.i_2;

import se.sollenia.lib.domain.tink.GetWebAgreementSignStatusUseCase;

public final class WebAgreementSignStatusUseCaseProvider implements Provider {

    public final DomainComponent component;

    public WebAgreementSignStatusUseCaseProvider(DomainComponent component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        // Each get() asks the component again, and the result passes through i_2.k.
        GetWebAgreementSignStatusUseCase t = component.getWebAgreementSignStatusUseCase();
        i_2.k(t);
        return t;
    }
}
