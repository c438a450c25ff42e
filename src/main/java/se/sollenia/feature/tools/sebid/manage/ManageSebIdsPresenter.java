package se.sollenia.feature.tools.sebid.manage;

import io.reactivex.internal.functions.Functions;

import app.presenter.MvpPresenter;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.operators.single.SingleObserveOn;

import io.reactivex.Single;

import kotlin.jvm.functions.Function1;

import se.sollenia.accounts.details.cardservices.mvp.SwitchConsumer;
import se.sollenia.accounts.details.cardservices.mvp.SwitchFunction;
import se.sollenia.feature.tools.sebid.SebIdInteractor;
import se.sollenia.feature.tools.sebid.SebIdManageView;
import se.sollenia.feature.tools.sebid.SebIdRepository;

public final class ManageSebIdsPresenter extends MvpPresenter<SebIdManageView, SebIdInteractor> {

    public static final int DEFAULT_STATE = 0;
    public final String orderId;
    public LambdaObserver pollingObserver;
    public boolean isPolling;

    public ManageSebIdsPresenter(String orderId, SebIdRepository repository) {
        super(repository);
        this.orderId = orderId;
    }

    /**
     * Shows loading first. A second call only shows loading again, because the observer is cleared
     * after disposal.
     */
    public final void stopPolling() {
        getView().showLoading();
        if (pollingObserver != null) {
            // Disposing ends the repeat loop, so no further loads start.
            pollingObserver.dispose();
            pollingObserver = null;
        }
    }

    /**
     * Nothing runs until the returned observable is subscribed. Each subscription starts its own
     * cycle of loading the order status and repeating.
     */
    public final Observable startOrderStatusPolling() {
        SingleObserveOn sebIds = model.loadOrderStatus(orderId);
        Single polling = sebIds.doOnSubscribe(
                new Function1ConsumerA(0, (Function1) new StartOrderStatusPollingOnSubscribe(this)));
        // repeatWhen turns the one-shot load into a flowable. It resubscribes to the load each
        // time the handler's stream emits, and ends when that stream completes or fails.
        Flowable repeated = polling.repeatWhen(
                new SwitchConsumer(6, StartOrderStatusPollingRepeatDelay.INSTANCE));
        Flowable observed = repeated.doOnNext(
                new Function1ConsumerA(1, (Function1) new StartOrderStatusPollingOnNext(this)));
        Flowable result = observed.takeUntil(
                new SwitchFunction(6, StartOrderStatusPollingTakeUntil.INSTANCE));

        // The stream is handed back as an Observable for callers to subscribe to.
        return result.toObservable();
    }

    // The three screen actions the fragment calls, written from it and the callbacks beside this
    // class: polling keeps its observer so that stopPolling can dispose it.
    public final void pollOrderStatus() {
        if (pollingObserver != null) {
            pollingObserver.dispose();
        }
        pollingObserver = (LambdaObserver) startOrderStatusPolling().subscribe(new Function1ConsumerA(2, (Function1) new PollOrderStatusOnNext(this)), new Function1ConsumerA(2, (Function1) new PollOrderStatusOnError(this)));
    }

    public final void orderActivationCode() {
        // The order is placed first; its status is then polled until the signing ends.
        if (pollingObserver != null) {
            pollingObserver.dispose();
        }
        pollingObserver = (LambdaObserver) model.orderSebId().andThen(startOrderStatusPolling()).doOnSubscribe(new Function1ConsumerB(0, (Function1) new OrderActivationCodeOnSubscribe(this)))
                .subscribe(new Function1ConsumerB(0, (Function1) new OrderActivationCodeOnNext(this)), new Function1ConsumerB(0, (Function1) new OrderActivationCodeOnError(this)));
    }

    /** The fragment's progress dialog was cancelled (OnCancelDispatcher): polling stops, as its other cancel listeners do. */
    public final void onDialogCancelled() {
        stopPolling();
    }

    /** The screen's youth's IDs, asked by the youth's number (the logged-in user's id is empty after a BankID login). */
    public final void refreshIds() {
        model.loadYouth(orderId).doOnSubscribe(new Function1ConsumerB(0, (Function1) new RefreshIdsOnSubscribe(this)))
                .subscribe(new Function1ConsumerB(0, (Function1) new RefreshIdsOnSuccess(this)), new Function1ConsumerB(0, (Function1) new RefreshIdsOnError(this)));
    }
}
