/*
 * get() returns AppServices.getEnvironmentInfo(), an EnvironmentInfo, once
 * AppHelpers.checkNotNullFromProvides has received it. Nothing is cached here, so each call asks
 * the component again.
 */
package app.di.providers;

import app.core.EnvironmentInfo;
import app.di.AppServices;
import inject.Provider;
import kotlinx.coroutines.internal.AppHelpers;

public final class ChargeRepositoryProvider implements Provider {
    public final AppServices component;

    public ChargeRepositoryProvider(AppServices appServices) {
        this.component = appServices;
    }

    @Override // inject.Provider
    public final Object get() {
        EnvironmentInfo environmentInfo = this.component.getEnvironmentInfo();
        AppHelpers.checkNotNullFromProvides(environmentInfo);
        return environmentInfo;
    }
}
