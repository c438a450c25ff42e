package app.tink;

import kotlinx.coroutines.internal.AppHelpers;

import domain.DomainComponent;
import inject.Provider;
import se.sollenia.lib.domain.tink.TinkKeyset;

public final class TinkKeysetProvider implements Provider {
    public final DomainComponent keysetRepository;

    public TinkKeysetProvider(DomainComponent domainComponent) {
        this.keysetRepository = domainComponent;
    }

    /**
     * Returns the keyset fetched from the domain component on each call; nothing is cached here.
     */
    @Override
    public final Object get() {
        TinkKeyset keyset = this.keysetRepository.getTinkKeyset();
        AppHelpers.checkNotNullFromProvides(keyset);
        return keyset;
    }
}
