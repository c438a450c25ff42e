package se.sollenia.core.app.kyc;

import einvoice.EInvoiceErrorHandler;

import inject.Provider;

import kotlinx.coroutines.internal.i_2;

import modules.EInvoiceModule;

public final class KycLimitsProvider implements Provider {
    public final EInvoiceModule factory;

    public KycLimitsProvider(EInvoiceModule module) {
        this.factory = module;
    }

    @Override
    public final Object get() {
        EInvoiceErrorHandler eInvoiceErrorHandler = this.factory.provideErrorHandler();
        i_2.k(eInvoiceErrorHandler);
        return eInvoiceErrorHandler;
    }
}
