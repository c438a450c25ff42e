package se.sollenia.feature.tools.sebid.manage;

import androidx.compose.ui.graphics.colorspace.l_2;

import io.reactivex.internal.functions.Functions;

import app.presenter.MvpPresenter;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.operators.flowable.FlowableRepeatWhen;
import io.reactivex.internal.operators.flowable.k_2;
import io.reactivex.internal.operators.observable.ObservableFromPublisher;
import io.reactivex.internal.operators.single.SingleObserveOn;

import io.reactivex.SingleSource;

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
            DisposableHelper.f(pollingObserver);
            pollingObserver = null;
        }
    }

    /**
     * Nothing runs until the returned observable is subscribed. Each subscription starts its own
     * cycle of loading SebIds and repeating.
     */
    public final ObservableFromPublisher startOrderStatusPolling() {
        SingleObserveOn sebIds = model.loadSebIds();
        SingleSource polling = new io.reactivex.internal.operators.single.d_2<>(sebIds,
                new Function1ConsumerA(0, new StartOrderStatusPolling1(this)));
        // repeatWhen turns the one-shot load into a flowable. It resubscribes to the load each
        // time the handler's stream emits, and ends when that stream completes or fails.
        FlowableRepeatWhen repeated = polling.repeatWhen(
                new SwitchConsumer(6, StartOrderStatusPolling2.INSTANCE));
        io.reactivex.internal.operators.flowable.d_2 observed = new io.reactivex.internal.operators.flowable.d_2<>(
                repeated, new l_2(26, new StartOrderStatusPolling3(this)), Functions.EMPTY_ACTION);
        k_2 result = new k_2<>(observed,
                new SwitchFunction(6, StartOrderStatusPolling4.INSTANCE));

        // The stream is handed back as an Observable for callers to subscribe to.
        return new ObservableFromPublisher<>(result);
    }
}
