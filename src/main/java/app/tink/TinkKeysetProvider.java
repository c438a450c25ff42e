/*
 * Provider whose get call asks the DomainComponent for its TinkKeyset, checks it with
 * checkNotNullFromProvides and returns it as Object. getTinkKeyset is called on every get.
 */
package app.tink;

import kotlinx.coroutines.internal.AppHelpers;

import domain.DomainComponent;
import inject.Provider;
import se.sollenia.lib.domain.tink.TinkKeyset;

public final class TinkKeysetProvider implements Provider {
    public final DomainComponent domainComponent;

    public TinkKeysetProvider(DomainComponent domainComponent) {
        this.domainComponent = domainComponent;
    }

    @Override
    public final Object get() {
        TinkKeyset keyset = this.domainComponent.getTinkKeyset();
        AppHelpers.checkNotNullFromProvides(keyset);
        return keyset;
    }
}
