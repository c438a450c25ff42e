/*
 * Supplies the NavigationRepository that AppServices returns from getDapRepository. get() fetches
 * it each call, passes it to AppHelpers.checkNotNullFromProvides, and returns it as Object.
 */
package app.provider.repository;

import app.di.AppServices;
import app.inject.Provider;

import kotlinx.coroutines.internal.AppHelpers;

import se.sollenia.dap.repository.NavigationRepository;

public final class DapRepositoryProvider implements Provider {
    public final AppServices component;

    public DapRepositoryProvider(AppServices component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        NavigationRepository dapRepository = component.getDapRepository();
        AppHelpers.checkNotNullFromProvides(dapRepository);
        return dapRepository;
    }
}
