/*
 * Returns an object chosen by providerIndex: indexes 0 and 1 both cast factory to AppModule and
 * return its application after a null check, and any other index casts factory to ManagerModule
 * and returns a new PushEncryptionRepositoryImpl.
 */
package app.di;

import managermodules.ManagerModule;

import se.sollenia.core.app.main.BaseApplication;
import se.sollenia.notifications.repository.PushEncryptionRepositoryImpl;

public final class SingletonProvider implements app.di2.ScopedProvider {
    public final int providerIndex;
    public final Object factory;

    public SingletonProvider(int providerIndex, Object factory) {
        this.providerIndex = providerIndex;
        this.factory = factory;
    }

    @Override
    public final Object get() {
        switch (providerIndex) {
            case 0: {
                BaseApplication application = ((AppModule) factory).application;
                kotlinx.coroutines.internal.AppHelpers.checkNotNull(application);
                return application;
            }
            case 1: {
                BaseApplication application = ((AppModule) factory).application;
                kotlinx.coroutines.internal.AppHelpers.checkNotNull(application);
                return application;
            }
            // Negative indexes land here too; the cast requires factory to be a ManagerModule, and
            // each call returns a separate repository.
            default: {
                // null check on the module before creating the repository
                ((ManagerModule) factory).getClass();
                return new PushEncryptionRepositoryImpl();
            }
        }
    }

}
