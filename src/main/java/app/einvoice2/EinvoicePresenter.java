/*
 * Loads connected e-invoice providers for the list screen and passes connect and disconnect
 * requests to the connection manager. Both load paths flat-map the data source's provider fetch
 * through a dispatcher and give the resulting pair to handleProviders, which picks the screen
 * state. The paths differ in the mode passed to the consumers and in whether the observer is kept.
 */
package app.einvoice2;

import android.util.Pair;

import app.presenter.MvpPresenter;

import androidx.compose.ui.graphics.colorspace.RxStepDispatcher;

import app.einvoice.presentation.ConnectEInvoicePresenter;

import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.internal.operators.single.SingleObserveOn;

import java.util.List;

import kotlinx.coroutines.internal.AppHelpers;

import io.reactivex.Single;

import scheduling.AppSchedulers;

import se.sollenia.model.mas2.adapter.tools.EinvoiceConnectedProvider;

public final class EinvoicePresenter extends MvpPresenter<EinvoiceListView, EinvoiceDataSource> implements EinvoiceView {
    public static final int INITIAL_MODE = 0;
    /**
     * Observer of the latest refreshProviders call; refreshProviders is the only method here that
     * sets or reads it, so the load from onStarted never blocks a refresh.
     */
    public ConsumerSingleObserver pendingObserver;
    public final ConnectEInvoicePresenter connectionManager;

    public EinvoicePresenter(ConnectEInvoicePresenter connectionManager, EinvoiceDataSource model) {
        super(model);
        this.connectionManager = connectionManager;
    }

    @Override
    public final void disconnectAll() {
        this.connectionManager.disconnect();
    }

    @Override
    public final void selectProvider(EinvoiceConnectedProvider provider) {
        this.connectionManager.connect(provider);
    }

    @Override
    public final void refreshProviders() {
        ConsumerSingleObserver pending = this.pendingObserver;
        // Skip while a previous refresh is still running
        if (pending == null || pending.isDisposed()) {
            Single single = new SingleFlatMap(this.model.fetchProviders(), new RxStepDispatcher(13, this));
            // Mode 1 makes both consumers use the refresh log messages. The observer is stored so
            // that the check above can tell whether this refresh has finished.
            pending = new ConsumerSingleObserver(new ProvidersConsumer(this, 1), new ErrorConsumer(this, 1));
            single.subscribe(pending);
            this.pendingObserver = pending;
            AppHelpers.addTo(pending, AppHelpers.whileStarted(this));
        }
    }

    @Override
    public final void onStarted() {
        ConsumerSingleObserver pending = new ConsumerSingleObserver(new ProvidersConsumer(this, 0), new ErrorConsumer(this, 0));
        // The start load adds a step from a second dispatcher that runs on subscribe, and it
        // observes on the main thread; mode 0 picks the initial-load messages.
        new SingleObserveOn(new io.reactivex.internal.operators.single.SingleDoOnSubscribe(new SingleFlatMap(this.model.fetchProviders(), new RxStepDispatcher(13, this)), new RxStepDispatcher(28, this)), AppSchedulers.mainThread()).subscribe(pending);
        AppHelpers.addTo(pending, AppHelpers.whileStarted(this));
    }

    public final void handleProviders(Pair<Boolean, List<EinvoiceConnectedProvider>> pair) {
        // A false first element means the connection failed, and that takes priority over the
        // list. Otherwise an empty list shows the empty state, and hideLoading runs in all three
        // cases.
        if (!((Boolean) pair.first).booleanValue()) {
            this.getView().showConnectionError();
        } else if (((List) pair.second).isEmpty()) {
            this.getView().showEmpty();
        } else {
            ((EinvoiceListView) this.getView()).showProviders((List) pair.second);
        }
        this.getView().hideLoading();
    }
}
