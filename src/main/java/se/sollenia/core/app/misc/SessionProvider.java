/*
 * Provider that returns the IoDispatcher from the stored AppServices on each get() call. The value
 * first passes through checkNotNullFromProvides.
 */
package se.sollenia.core.app.misc;

import app.di.AppServices;

import dispatch.IoDispatcher;

public final class SessionProvider implements inject.Provider {

    public final AppServices appServices;

    public SessionProvider(AppServices appServices) {
        this.appServices = appServices;
    }

    @Override
    public final Object get() {
        IoDispatcher ioDispatcher = appServices.getIoDispatcher();
        kotlinx.coroutines.internal.AppHelpers.checkNotNullFromProvides(ioDispatcher);
        return ioDispatcher;
    }
}
