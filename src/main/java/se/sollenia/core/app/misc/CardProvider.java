/*
 * Provider whose get() asks the stored AppServices for the BackendProvider from
 * getCustomerChatService on every call. It passes the value through checkNotNullFromProvides and
 * returns it as a plain Object.
 */
package se.sollenia.core.app.misc;

import app.core.BackendProvider;

import app.di.AppServices;

public final class CardProvider implements inject.Provider {

    public final AppServices appServices;

    public CardProvider(AppServices appServices) {
        this.appServices = appServices;
    }

    @Override
    public final Object get() {
        BackendProvider cardsService = appServices.getCustomerChatService();
        kotlinx.coroutines.internal.AppHelpers.checkNotNullFromProvides(cardsService);
        return cardsService;
    }
}
