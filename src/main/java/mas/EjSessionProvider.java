package mas;

import inject.Provider;

import kotlinx.coroutines.internal.AppHelpers;

import app.einvoice.EInvoiceDependencies;

import app.einvoice.presentation.ConnectEInvoicePresenter;

/**
 * Supplies the e-invoice connect presenter that getPresenter() returns, fetched on each call and
 * passed through AppHelpers.checkNotNullFromProvides first.
 */
public final class EjSessionProvider implements Provider {

    public final EInvoiceDependencies masComponent;

    public EjSessionProvider(final EInvoiceDependencies masComponent) {
        this.masComponent = masComponent;
    }

    @Override
    public Object get() {
        ConnectEInvoicePresenter session = masComponent.getPresenter();
        AppHelpers.checkNotNullFromProvides(session);
        return session;
    }
}
