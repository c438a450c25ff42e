package service;

import app.di.AppServices;

import inject.Provider;

import kotlinx.coroutines.internal.AppHelpers;

import se.sollenia.network.api.customerservice.CustomerServiceCachedData;

/**
 * Supplies the CustomerServiceCachedData that getCustomerServiceApi() returns. It is fetched on
 * every call and passed through AppHelpers.checkNotNullFromProvides first.
 */
public final class CustomerServiceProvider implements Provider {
    public final AppServices appComponent;


    public CustomerServiceProvider(final AppServices appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public Object get() {
        CustomerServiceCachedData cachedData = appComponent.getCustomerServiceApi();
        AppHelpers.checkNotNullFromProvides(cachedData);
        return cachedData;
    }
}
