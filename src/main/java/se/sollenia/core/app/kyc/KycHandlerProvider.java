/*
 * Dependency provider that asks EInvoiceModule for its result handler on each get() call and
 * returns it after checkNotNullFromProvides.
 */
package se.sollenia.core.app.kyc;

import einvoice.EInvoiceResultHandler;

import inject.Provider;

import kotlinx.coroutines.internal.AppHelpers;

import modules.EInvoiceModule;

public final class KycHandlerProvider implements Provider {
    public final EInvoiceModule factory;

    public KycHandlerProvider(EInvoiceModule module) {
        this.factory = module;
    }

    @Override
    public final Object get() {
        // Nothing is cached here, so any reuse of the handler depends on the module.
        EInvoiceResultHandler eInvoiceResultHandler = this.factory.provideResultHandler();
        AppHelpers.checkNotNullFromProvides(eInvoiceResultHandler);
        return eInvoiceResultHandler;
    }
}
