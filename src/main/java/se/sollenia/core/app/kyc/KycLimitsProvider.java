/*
 * Dependency provider that asks EInvoiceModule for its error handler on each get() call and
 * returns it after checkNotNullFromProvides.
 */
package se.sollenia.core.app.kyc;

import einvoice.EInvoiceErrorHandler;

import inject.Provider;

import kotlinx.coroutines.internal.AppHelpers;

import modules.EInvoiceModule;

public final class KycLimitsProvider implements Provider {
    public final EInvoiceModule factory;

    public KycLimitsProvider(EInvoiceModule module) {
        this.factory = module;
    }

    @Override
    public final Object get() {
        // Nothing is cached here, so any reuse of the handler depends on the module.
        EInvoiceErrorHandler eInvoiceErrorHandler = this.factory.provideErrorHandler();
        AppHelpers.checkNotNullFromProvides(eInvoiceErrorHandler);
        return eInvoiceErrorHandler;
    }
}
