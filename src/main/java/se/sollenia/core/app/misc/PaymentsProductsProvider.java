/*
 * Provider that reads PaymentProductsRepository from an AppComponent2 rather than AppServices.
 * Each get() call asks the component again, passes the result through checkNotNullFromProvides and
 * returns it as a plain Object.
 */
package se.sollenia.core.app.misc;

import app.di.AppComponent2;

import se.sollenia.lib.data.repositories.paymentsProducts.PaymentProductsRepository;

public final class PaymentsProductsProvider implements inject.Provider {

    public final AppComponent2 appComponent;

    public PaymentsProductsProvider(AppComponent2 appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final Object get() {
        PaymentProductsRepository paymentsProductsRepository = appComponent.getPaymentsProductsRepository();
        kotlinx.coroutines.internal.AppHelpers.checkNotNullFromProvides(paymentsProductsRepository);
        return paymentsProductsRepository;
    }
}
