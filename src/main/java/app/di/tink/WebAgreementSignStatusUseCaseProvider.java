/*
 * Adapts DomainComponent to the untyped Provider interface so that
 * GetWebAgreementSignStatusUseCase can be injected. get() returns the use case as an Object, and
 * the component passed at construction serves every call.
 */
package app.di.tink;

import domain.DomainComponent;

import inject.Provider;

import kotlinx.coroutines.internal.AppHelpers;

import se.sollenia.lib.domain.tink.GetWebAgreementSignStatusUseCase;

public final class WebAgreementSignStatusUseCaseProvider implements Provider {

    public final DomainComponent component;

    public WebAgreementSignStatusUseCaseProvider(DomainComponent component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        // Each get() asks the component again, and the result passes through AppHelpers.checkNotNullFromProvides.
        GetWebAgreementSignStatusUseCase t = component.getWebAgreementSignStatusUseCase();
        AppHelpers.checkNotNullFromProvides(t);
        return t;
    }
}
