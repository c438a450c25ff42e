/*
 * Supplies the StandingOrders from an AccountUseCases component. get() asks the component each
 * time, hands the value to AppHelpers.checkNotNullFromProvides, then returns it as Object.
 */
package app.di.providers;

import app.accounts.di.AccountUseCases;
import app.inject.Provider;

import kotlinx.coroutines.internal.AppHelpers;

import se.sollenia.lib.domain.accounts.StandingOrders;

public final class StandingOrdersProvider implements Provider {
    public final AccountUseCases component;

    public StandingOrdersProvider(AccountUseCases component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        StandingOrders standingOrders = component.getStandingOrders();
        AppHelpers.checkNotNullFromProvides(standingOrders);
        return standingOrders;
    }
}
