package app.einvoice;

import app.einvoice.presentation.ConnectEInvoicePresenter;

import kotlinx.coroutines.internal.AppHelpers;

/**
 * Adapts EInvoiceDependencies to inject.Provider. Each get() asks dependencies again, and nothing is cached
 * here.
 */
public final class PresenterProvider implements inject.Provider {

    public final EInvoiceDependencies dependencies;

    public PresenterProvider(EInvoiceDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public final Object get() {
        ConnectEInvoicePresenter presenter = this.dependencies.getPresenter();
        AppHelpers.checkNotNullFromProvides(presenter);
        return presenter;
    }
}
