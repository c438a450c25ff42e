/*
 * Error handler for the presenter's provider loads: logs the failure and shows it on the list
 * view, and the mode picks which message is logged.
 */
package app.einvoice2;

import app.presenter.MvpPresenter;

import io.reactivex.functions.Consumer;

import logging.AppLog;

public final class ErrorConsumer implements Consumer {
    public final int mode;
    public final EinvoicePresenter presenter;

    public ErrorConsumer(EinvoicePresenter presenter, int mode) {
        this.mode = mode;
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object p1) {
        int mode = this.mode;
        MvpPresenter presenter = this.presenter;
        // Mode 0 comes from onStarted, and any other value comes from refreshProviders, which
        // passes 1; only the log text differs.
        switch (mode) {
            case 0:
                Throwable error = (Throwable) p1;
                presenter.getClass();
                AppLog.error(error, "Something went wrong when fetching providers");
                ((EinvoiceListView) presenter.getView()).showError(error);
                break;
            default:
                Throwable error1 = (Throwable) p1;
                presenter.getClass();
                AppLog.error(error1, "Failed to refresh data");
                ((EinvoiceListView) presenter.getView()).showError(error1);
                break;
        }
    }
}
