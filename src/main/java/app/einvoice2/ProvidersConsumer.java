/*
 * Success handler for the presenter's provider loads: casts the value to a Pair and hands it to
 * handleProviders.
 */
package app.einvoice2;

import android.util.Pair;

import io.reactivex.functions.Consumer;

import logging.AppLog;

public final class ProvidersConsumer implements Consumer {
    public final int mode;
    public final EinvoicePresenter presenter;

    public ProvidersConsumer(EinvoicePresenter presenter, int mode) {
        this.mode = mode;
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object p1) {
        int mode = this.mode;
        EinvoicePresenter presenter = this.presenter;
        // Mode 0 is the initial load from onStarted; other modes, such as the 1 from
        // refreshProviders, log a debug message first.
        switch (mode) {
            case 0:
                presenter.handleProviders((Pair) p1);
                break;
            default:
                {
                    Pair pair = (Pair) p1;
                    presenter.getClass();
                    AppLog.tree.debug("Refreshed data", new Object[0]);
                    presenter.handleProviders(pair);
                    break;
                }
        }
    }
}
