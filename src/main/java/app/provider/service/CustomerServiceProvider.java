/*
 * Supplies the CustomerServiceCachedData that AppServices returns from getCustomerServiceApi.
 * get() asks on every call, passes the value to AppHelpers.checkNotNullFromProvides, and returns
 * it as Object.
 */
package app.provider.service;

import app.di.AppServices;
import app.inject.Provider;

import kotlinx.coroutines.internal.AppHelpers;

import se.sollenia.network.api.customerservice.CustomerServiceCachedData;

public final class CustomerServiceProvider implements Provider {
    public final AppServices component;

    public CustomerServiceProvider(AppServices component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        CustomerServiceCachedData customerServiceApi = component.getCustomerServiceApi();
        AppHelpers.checkNotNullFromProvides(customerServiceApi);
        return customerServiceApi;
    }
}
